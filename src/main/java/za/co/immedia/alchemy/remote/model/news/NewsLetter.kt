package za.co.immedia.alchemy.remote.model.news

/** A newsletter the reader can subscribe to; preChecked marks the reader's own. */
class NewsLetter(var name: String = "", var preChecked: Boolean = false)
