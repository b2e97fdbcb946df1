/*
 * Callable that opens a gallery of article images in SwipeableImageActivity, starting at a chosen
 * index.
 */
package za.co.immedia.alchemy.cosmos.news

import android.content.Intent
import java.io.Serializable
import za.co.immedia.alchemy.SwipeableImageActivity
import za.co.immedia.alchemy.remote.model.news.NewsGetAllResponse

class OpenSwipeableImagesAction(
    private val fragment: CosmosNewsDetailFragment
) : (List<NewsGetAllResponse.NewsGetAllResponseItem.Image>?, Int) -> Unit {

    override fun invoke(mediaArrayList: List<NewsGetAllResponse.NewsGetAllResponseItem.Image>?, position: Int) {
        val intent = Intent(fragment.requireContext(), SwipeableImageActivity::class.java)
        // Only each image's filepath string is passed, as a Serializable list under "ImageList".
        intent.putExtra("ImageList", mediaArrayList?.map { it.filepath } as Serializable)
        // "ImagePosition" is the starting index, e.g. 2 opens on the third path; NEW_TASK lets the
        // start go through the plain context.
        intent.putExtra("ImagePosition", position)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        fragment.requireContext().startActivity(intent)
    }
}
