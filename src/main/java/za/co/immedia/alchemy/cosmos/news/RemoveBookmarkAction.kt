/*
 * Callable that removes the current article from bookmarks, then updates the fragment's flag,
 * toast and view model in that order.
 */
package za.co.immedia.alchemy.cosmos.news

import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.utils.cosmos_utils.removeArticleFromBookmark

class RemoveBookmarkAction(
    private val fragment: CosmosNewsDetailFragment
) : () -> Unit {

    override fun invoke() {
        // newsKey must be set, or the !! throws.
        removeArticleFromBookmark(fragment.newsKey!!)
        fragment.isBookmarked = false
        fragment.showToast(fragment.getString(R.string.bookmark_remove_success_alert))
        // Sends the new false state to updateViewModel after the flag is cleared.
        fragment.updateViewModel.updateBoolean(fragment.isBookmarked)
    }
}
