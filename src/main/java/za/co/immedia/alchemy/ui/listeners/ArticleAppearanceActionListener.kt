package za.co.immedia.alchemy.ui.listeners

/** Told when the saved article text size or line spacing has changed. */
interface ArticleAppearanceActionListener {
    fun onArticleAppearanceUpdated()
}
