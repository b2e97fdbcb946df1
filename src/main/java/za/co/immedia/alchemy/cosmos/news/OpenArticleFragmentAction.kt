/*
 * Callable that opens a related article by building a new detail fragment from the article's
 * fields and loading it in place of the current one.
 */
package za.co.immedia.alchemy.cosmos.news

import za.co.immedia.alchemy.remote.model.news.NewsDetailResponse
import za.co.immedia.alchemy.remote.model.news.NewsGetAllResponse

class OpenArticleFragmentAction(
    private val fragment: CosmosNewsDetailFragment
) : (NewsDetailResponse.Widget.Data.Article, Int) -> Unit {

    /**
     * The position argument plays no part in the result.
     */
    override fun invoke(article: NewsDetailResponse.Widget.Data.Article, position: Int) {
        // The article is turned into a minimal list item so the new fragment has key, titles and
        // image at once; images holds just the one article image, and section must be non-null or
        // the !! throws.
        fragment.loadFragment(
            CosmosNewsDetailFragment.getInstance(
                newsKey = article.key,
                newsItem = NewsGetAllResponse.NewsGetAllResponseItem(
                    key = article.key,
                    title = article.title,
                    subsection = article.subsection,
                    image = article.image,
                    images = listOf(article.image),
                    section = article.section!!
                )
            )
        )
    }
}
