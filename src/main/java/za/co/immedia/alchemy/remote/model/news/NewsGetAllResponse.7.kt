package za.co.immedia.alchemy.remote.model.news

/**
 * Extending ArrayList lets a response that is a bare JSON array map onto this type, with each
 * element becoming one item.
 */
class NewsGetAllResponse: ArrayList<NewsGetAllResponse.NewsGetAllResponseItem>(){

    class NewsGetAllResponseItem {
        /**
         * Reading any lateinit field here before it is assigned throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var author: Author
        private lateinit var content_type: String
        private var created: Long = 0
        private var index_position: Int = 0
        private lateinit var keywords: List<String>
        private lateinit var publication: Publication
        private lateinit var state: String
        private lateinit var title: String
        private var version: Int = 0

        /**
         * Every parameter has a default, so this builds with no arguments; the Any-typed fields
         * start as a bare Any() rather than null.
         */
        data class ImageThumbnail(
            var author: String = "",
            var average: String = "",
            var blob_key: String = "",
            var blob_path: String = "",
            var blur: String = "",
            var content_type: String = "",
            var created: Long = 0,
            var description: String = "",
            var filename: String = "",
            var filepath: String = "",
            var fingerprint: Any = Any(),
            var focal_x: Int = 0,
            var focal_y: Int = 0,
            var height: Int = 0,
            var index_position: Any = Any(),
            var keywords: List<Any> = listOf(),
            var palette: List<String> = listOf(),
            var state: Any = Any(),
            var title: String = "",
            var version: Int = 0,
            var width: Int = 0
        )

        data class Publication(
            var id: String = "",
            var link: String = "",
            var name: String = "",
            var primary: Boolean = false
        )

    }

}
