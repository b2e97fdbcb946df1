/*
 * Binds one YouTube widget row of a news detail list: it shows the widget's thumbnail and sends
 * taps on the video area to the caller's callback.
 */
package za.co.immedia.alchemy.cosmos.adapter.widget

import androidx.recyclerview.widget.RecyclerView
import za.co.immedia.alchemy.databinding.NewsDetailWidgetYoutubeBinding
import za.co.immedia.alchemy.remote.model.news.NewsDetailResponse
import za.co.immedia.alchemy.utils.loadImage

class YouTubeViewHolder(
    val binding: NewsDetailWidgetYoutubeBinding,
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(
        parentItem: NewsDetailResponse.Widget,
        youtubeClick: (url: String) -> Unit,
    ) {
        binding.ivYoutubePlayerView.loadImage(parentItem.data.meta?.thumbnail)
        binding.rlYoutubeVideo.setOnClickListener {
            // The callback receives "https:" joined directly to the widget's data url, with
            // nothing added between them.
            youtubeClick("https:" + parentItem.data.url)
        }
    }
}
