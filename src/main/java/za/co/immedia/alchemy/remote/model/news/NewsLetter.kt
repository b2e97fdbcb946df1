package za.co.immedia.alchemy.remote.model.news

/** A newsletter on offer; [preChecked] while the user takes it. */
data class NewsLetter(val name: String = "", var preChecked: Boolean = false)
