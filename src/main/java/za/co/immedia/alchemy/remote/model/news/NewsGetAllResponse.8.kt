package za.co.immedia.alchemy.remote.model.news

/**
 * The response is itself the item list, so callers iterate it directly.
 */
class NewsGetAllResponse (): ArrayList<NewsGetAllResponse.NewsGetAllResponseItem>() {

    class NewsGetAllResponseItem() {

        private var publication: Publication? = null
        private var section: Section? = null
        private var subsection: Subsection? = null

        /**
         * Every field has a default, so it can be built without arguments; only name may be null.
         */
        data class Section(
            var id: String = "",
            var link: String = "",
            var name: String? = null,
            var primary: Boolean = false,
            var publication: String = "",
            var section: String = "",
            var subsection: String = ""
        )
    }
}
