package za.co.immedia.alchemy.remote.model.news

/**
 * The top-level body is a JSON array; this named subclass keeps the item type in its generic
 * superclass, where reflection can read it at runtime.
 */
class NewsGetAllResponse : ArrayList<NewsGetAllResponse.NewsGetAllResponseItem>(){
    data class NewsGetAllResponseItem(
        val active: Boolean,
        val created: Long,
        val image: Image,
        val index_position: Int,
        val key: Long,
        val slug: String,
        val sponsor: Sponsor,
        val state: String,
        val title: String,
        val version: Int
    ) {
        /**
         * Each Any() default is a distinct object compared by identity, so Sponsor() == Sponsor()
         * is false.
         */
        data class Sponsor(
            var active: Boolean = false,
            var bio: Any = Any(),
            var bio_text: Any = Any(),
            var contact_email: Any = Any(),
            var contact_person: Any = Any(),
            var contact_tel: Any = Any(),
            var corporate_profile: Boolean = false,
            var created: Long = 0,
            var directors: Any = Any(),
            var image: Any = Any(),
            var index_position: Int = 0,
            var key: Long = 0,
            var meta: Any = Any(),
            var name: String = "",
            var slogan: Any = Any(),
            var slug: String = "",
            var social: Social = Social(),
            var state: Any = Any(),
            var title: Any = Any(),
            var top_clients: Any = Any(),
            var type: Any = Any(),
            var version: Int = 0,
            var website: Any = Any()
        ){
            /**
             * All defaults are empty strings, so Social() == Social() is true.
             */
            data class Social(
                var facebook: String = "",
                var instagram: String = "",
                var linkedin: String = "",
                var twitter: String = "",
                var youtube: String = ""
            )
        }
    }
}
