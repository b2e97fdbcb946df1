/*
 * Callable that hands a URL to any app able to view it.
 */
package za.co.immedia.alchemy.cosmos.news

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import za.co.immedia.alchemy.utils.FileLog

class OpenLinkAction(
    private val fragment: CosmosNewsDetailFragment
) : (String) -> Unit {

    override fun invoke(url: String) {
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // With no app for the URI, the exception is only logged, so the tap does nothing.
        try {
            fragment.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            FileLog.e(e.message)
        }
    }
}
