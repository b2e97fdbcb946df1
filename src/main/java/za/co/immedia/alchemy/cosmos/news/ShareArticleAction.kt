/*
 * Callable that shares the current article as plain text through the system chooser, with a title
 * as subject and the title plus link as body.
 */
package za.co.immedia.alchemy.cosmos.news

import android.content.Intent
import android.os.Build
import za.co.immedia.alchemy.R

class ShareArticleAction(
    private val fragment: CosmosNewsDetailFragment
) : () -> Unit {

    override fun invoke() {

        // These defaults are used when newsKey or newsItem is null: an untitled subject and only
        // the base URL as text.
        var title: String = fragment.getString(R.string.untitled)
        var desc: String = fragment.getString(R.string.NEWS_APP_BASE_URL)

        // With both set, the text becomes title, a blank line, then base URL joined to pub_url;
        // title "X" gives "X\n\n" followed by base URL and pub_url.
        fragment.newsKey?.let {
            if (fragment.newsItem != null) {
                title = fragment.newsItem?.title ?: ""
                desc =
                    title + "\n\n" + fragment.getString(R.string.NEWS_APP_BASE_URL) + fragment.newsItem?.pub_url
            }
        }

        val share = Intent()
        share.setAction(Intent.ACTION_SEND)
        share.setType("text/plain")
        share.putExtra(Intent.EXTRA_SUBJECT, title)
        share.putExtra(Intent.EXTRA_TEXT, desc)

        // API 21 and up opens the share target as a new document; older versions use
        // CLEAR_WHEN_TASK_RESET.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        } else {
            share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET)
        }

        // The chooser has no title, and nothing starts if the fragment has no context.
        fragment.context?.startActivity(Intent.createChooser(share, null))

    }
}
