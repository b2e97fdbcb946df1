package za.co.immedia.alchemy.remote.model.news

/**
 * The response is itself the list of items.
 */
class NewsGetAllResponse : ArrayList<NewsGetAllResponse.NewsGetAllResponseItem>() {

    class NewsGetAllResponseItem {
        private var subsection: Subsection? = null

        /**
         * Defaults on every field also give a no-argument constructor.
         */
        data class Subsection(
                var id: String = "", var link: String = "", var name: String? = null)
    }


}
