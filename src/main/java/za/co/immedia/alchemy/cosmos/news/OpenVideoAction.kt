/*
 * Callable that plays a video URL, choosing a YouTube player or the generic player by the URL's
 * form.
 */
package za.co.immedia.alchemy.cosmos.news

import android.content.Intent
import za.co.immedia.commonresourcekit.playback.VideoPlayerActivity
import za.co.immedia.commonresourcekit.playback.YouTubeVideoPlaybackActivity
import za.co.immedia.helperkit.utils.YouTubeHelper

class OpenVideoAction(
    private val fragment: CosmosNewsDetailFragment
) : (String) -> Unit {

    override fun invoke(url: String) {
        // YouTube URLs go to YouTubeVideoPlaybackActivity and every other URL goes to
        // VideoPlayerActivity.
        val videoClass = if (YouTubeHelper.isYoutubeUrl(url))
            YouTubeVideoPlaybackActivity::class.java
        else
            VideoPlayerActivity::class.java

        val intent = Intent(
            fragment.requireContext(),
            videoClass
        )
        // Both players read the URL under the same "video_url" key.
        intent.putExtra("video_url", url)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        fragment.requireContext().startActivity(intent)
    }
}
