/*
 * Callable that stores the current article as a bookmark, then updates the fragment's flag, toast
 * and view model in that order.
 */
package za.co.immedia.alchemy.cosmos.news

import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.utils.cosmos_utils.saveArticleToDB

class SaveBookmarkAction(
    private val fragment: CosmosNewsDetailFragment
) : () -> Unit {

    override fun invoke() {
        // Both newsKey and newsItem must be set, or the !! throws.
        saveArticleToDB(fragment.newsKey!!, fragment.newsItem!!)
        fragment.isBookmarked = true
        fragment.showToast(fragment.getString(R.string.bookmark_add_success_alert))
        // Sends the new true state to updateViewModel after the flag is set.
        fragment.updateViewModel.updateBoolean(fragment.isBookmarked)
    }
}
