package za.co.immedia.alchemy.remote.model.news

/** One article by key, with its widgets as the reader's token allows. */
data class NewsDetailRequest(val version: Int, val key: Long, val accessToken: String)
