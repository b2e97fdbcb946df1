package za.co.immedia.alchemy.remote.model.news

/** A page of the publication's videos of the given type, filtered by search text. */
data class VideosGetAllRequest(
    val mediaPlainText: Boolean,
    val expand: List<String>,
    val publication: String,
    val type: String,
    val page: Int,
    val query: String
)
