package za.co.immedia.alchemy.remote.model.news

/**
 * The response is the list itself, so a top-level array of items maps onto it with no wrapper
 * field.
 */
class NewsGetAllResponse : ArrayList<NewsGetAllResponse.NewsGetAllResponseItem>() {
    /**
     * No property has a default, so every field must be supplied when an item is built.
     */
    data class NewsGetAllResponseItem(
        var author: Author,
        var content_type: String,
        var created: Long,
        var image: Image,
        var index_position: Int,
        var key: Long,
        var keywords: List<String>,
        var state: String,
        var title: String,
        var version: Int
    ) {

        /**
         * Every property has a default, so an Image can be built with no arguments; the nullable
         * ones start as null.
         */
        data class Image(
            var author: String? = null,
            var average: String = "",
            var blob_key: String = "",
            var blob_path: String = "",
            var blur: String = "",
            var content_type: String = "",
            var created: Long = 0L,
            var description: String? = null,
            var filename: String = "",
            var filepath: String? = null,
            var fingerprint: Any = Any(),
            var focal_x: Int = 0,
            var focal_y: Int = 0,
            var height: Int = 0,
            var index_position: Int = 0,
            var key: String = "",
            var keywords: List<String> = emptyList(),
            var palette: List<String> = emptyList(),
            var state: String = "",
            var title: String? = null,
            var version: Int = 0,
            var width: Int = 0
        )
    }
}
