/*
 * Lists videos as cards in a RecyclerView, backed by a mutable list that callers grow with
 * addItems when paging or empty with clear. Each row binds a title, an optional publish time and a
 * thumbnail. Its two tap areas lead to different callbacks: the image frame goes to
 * playClickListener and the description block to clickListener. Rows are inflated with a context
 * taken from AnalyticsHelper rather than from the parent view.
 */
package za.co.immedia.alchemy.ondemand.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.remote.model.video.VideoListResponse
import za.co.immedia.alchemy.utils.gone
import za.co.immedia.alchemy.utils.getArticleDateTime
import za.co.immedia.alchemy.utils.loadImage
import za.co.immedia.alchemy.utils.visible
import za.co.immedia.helperkit.helper.AnalyticsHelper

class VideosAdapter(
    private val itemList: ArrayList<VideoListResponse.Video>,
    private val playClickListener: (VideoListResponse.Video) -> Unit,
    private val clickListener: (VideoListResponse.Video) -> Unit
) : RecyclerView.Adapter<VideosAdapter.FeaturedTypeViewHolder>() {

    override fun onBindViewHolder(holder: FeaturedTypeViewHolder, position: Int) {
        val video = itemList[position]
        holder.bind(video,playClickListener, clickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeaturedTypeViewHolder {
        // Inflation uses AnalyticsHelper.context, not parent.context, so the card takes on that
        // context's theme. Parent is still passed with attachToRoot false, so the card gets layout
        // params suited to the list.
        val view = LayoutInflater.from(AnalyticsHelper.context)
            .inflate(R.layout.video_card_item, parent, false)

        return FeaturedTypeViewHolder(view)
    }

    override fun getItemCount() = itemList.size

    /**
     * Looks up its views once when it is constructed, so bind only sets values on the cached
     * references.
     */
    class FeaturedTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val llVideoDescContent =
            itemView.findViewById<LinearLayoutCompat>(R.id.ll_video_desc_content)
        private val tvNewsTitle = itemView.findViewById<TextView>(R.id.tv_news_title)
        private val flImage = itemView.findViewById<FrameLayout>(R.id.fl_image)
        private val tvVideoTime = itemView.findViewById<TextView>(R.id.tv_video_time)
        private val ivVideoThumb = itemView.findViewById<ImageView>(R.id.iv_video_thumb)

        fun bind(
            video: VideoListResponse.Video,
            playClickListener: (VideoListResponse.Video) -> Unit,
            clickListener: (VideoListResponse.Video) -> Unit
        ) {
            tvNewsTitle.text = video.title
            // The time label shows only when published is non-null and greater than zero. Null,
            // zero and negative values all hide it, so a recycled row never keeps an earlier
            // video's time. For example, published 0 leads to gone().
            if (video.published != null) {
                if (video.published!! > 0) {
                    tvVideoTime.text = getArticleDateTime(video.published!!)
                    tvVideoTime.visible()
                } else {
                    tvVideoTime.gone()
                }
            } else {
                tvVideoTime.gone()
            }
            // The download-link thumbnail is used when it is non-null and non-empty. Otherwise the
            // row falls back to meta.thumbnail.
            if (video.widget_data.data.linkToDownloadThumbnail.isNullOrEmpty()) {
                ivVideoThumb.loadImage(video.widget_data.data.meta.thumbnail)
            } else {
                ivVideoThumb.loadImage(video.widget_data.data.linkToDownloadThumbnail)
            }

            // Both listeners are replaced on every bind, so each lambda captures the video now
            // shown in this row.
            llVideoDescContent.setOnClickListener { clickListener(video) }
            flImage.setOnClickListener { playClickListener(video) }

        }

    }

    /**
     * Appends after the current last index and reports only that range. For example, with 10 items
     * and 5 new ones, the adapter notifies 5 insertions starting at position 10. addAll copies the
     * elements in, so later changes to newList do not reach the adapter.
     */
    fun addItems(newList: ArrayList<VideoListResponse.Video>) {
        val positionStart = itemList.size
        itemList.addAll(newList)
        notifyItemRangeInserted(positionStart, newList.size)
    }

    fun clear() {
        // The size is read before clearing, because after clear() it is 0 and the removal notice
        // would cover no rows.
        val oldHeadSize = itemList.size
        itemList.clear()
        notifyItemRangeRemoved(0, oldHeadSize)
    }
}
