package za.co.immedia.alchemy.remote.model.news

/** A page of the publication's articles, filtered by search text, section or subsection (empty = no filter). */
data class NewsGetAllRequest(
    val mediaPlainText: Boolean,
    val expand: List<String>,
    val category: String,
    val page: Int,
    val query: String,
    val section: String,
    val subsection: String,
    val accessToken: String
)
