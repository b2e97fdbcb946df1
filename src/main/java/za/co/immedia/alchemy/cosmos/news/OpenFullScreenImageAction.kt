/*
 * Callable that opens a single image, given by path or URL, in FullScreenImageActivity.
 */
package za.co.immedia.alchemy.cosmos.news

import android.content.Intent
import za.co.immedia.alchemy.FullScreenImageActivity

class OpenFullScreenImageAction(
    private val fragment: CosmosNewsDetailFragment
) : (String) -> Unit {

    override fun invoke(filePath: String) {
        val intent = Intent(
            fragment.requireContext(),
            FullScreenImageActivity::class.java
        )
        // The viewer reads the path under the "ImageUrl" key; NEW_TASK lets the start go through
        // the plain context.
        intent.putExtra("ImageUrl", filePath)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        fragment.requireContext().startActivity(intent)
    }
}
