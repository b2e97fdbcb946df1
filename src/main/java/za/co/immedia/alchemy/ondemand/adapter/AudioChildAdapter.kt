/*
 * Lays out the child segments of one parent segment as cards, showing at most the first ten. The
 * parent's title picks one of two card layouts for every row at once. onCreateViewHolder and
 * onBindViewHolder both follow getItemViewType to build and cast the matching holder. Each bound
 * row shows the child's title, description and thumbnail, and a tap hands the child and its row
 * position to the listener given at construction.
 */
package za.co.immedia.alchemy.ondemand.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.OnDemandAudioChildItemBinding
import za.co.immedia.alchemy.databinding.OnDemandAudioFeaturedChildItemBinding
import za.co.immedia.alchemy.ondemand.pojo.MixFeedMenuModel
import za.co.immedia.alchemy.utils.loadImage

/**
 * Only the first ten entries of data are ever bound, because getItemCount caps the count;
 * parentItem is read only for its title.
 */
class AudioChildAdapter(
    val data: List<MixFeedMenuModel.Segment.ChildSegment>,
    private val parentItem: MixFeedMenuModel.Segment,
    private val mListener: (MixFeedMenuModel.Segment.ChildSegment, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val VIEW_TYPE_FEATURED = 1
        const val VIEW_TYPE_REGULAR = 2
    }

    /**
     * Holder for the featured card, sized on every bind from the big dimensions in pixels, so the
     * card, title and description share one width.
     */
    inner class ViewTypeFeaturedChildItemViewHolder(val binding: OnDemandAudioFeaturedChildItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(childSegment: MixFeedMenuModel.Segment.ChildSegment) {
            binding.tvShowNameArtwork.text = childSegment.title
            binding.rlAudioChildItem.layoutParams.width = binding.rlAudioChildItem.context.resources
                .getDimensionPixelSize(R.dimen.leko_tab_album_width_big)
            binding.tvShowName.layoutParams.width = binding.rlAudioChildItem.context.resources
                .getDimensionPixelSize(R.dimen.leko_tab_album_width_big)
            binding.tvDescription.layoutParams.width = binding.rlAudioChildItem.context.resources
                .getDimensionPixelSize(R.dimen.leko_tab_album_width_big)
            binding.rlAudioChildItem.layoutParams.height = binding.rlAudioChildItem.context.resources
                .getDimensionPixelSize(R.dimen.leko_tab_album_height_big)
            binding.tvShowName.text = childSegment.title
            binding.tvDescription.text = childSegment.description
            binding.ivAudioThumb.loadImage(childSegment.thumbImage)
        }
    }

    /**
     * Holder for the regular card: the same steps as the featured holder, but with the smaller
     * width and height dimensions.
     */
    inner class ViewTypeChildItemViewHolder(val binding: OnDemandAudioChildItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(childSegment: MixFeedMenuModel.Segment.ChildSegment) {
            binding.tvShowNameArtwork.text = childSegment.title
            binding.rlAudioChildItem.layoutParams.width = binding.rlAudioChildItem.context.resources
                .getDimensionPixelSize(R.dimen.leko_tab_album_width)
            binding.rlAudioChildItem.layoutParams.height = binding.rlAudioChildItem.context.resources
                .getDimensionPixelSize(R.dimen.leko_tab_album_height)
            binding.tvShowName.layoutParams.width = binding.rlAudioChildItem.context.resources
                .getDimensionPixelSize(R.dimen.leko_tab_album_width)
            binding.tvDescription.layoutParams.width = binding.rlAudioChildItem.context.resources
                .getDimensionPixelSize(R.dimen.leko_tab_album_width)
            binding.tvShowName.text = childSegment.title
            binding.tvDescription.text = childSegment.description
            binding.ivAudioThumb.loadImage(childSegment.thumbImage)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflator = LayoutInflater.from(parent.context)
        return if (viewType == VIEW_TYPE_FEATURED) {
            ViewTypeFeaturedChildItemViewHolder(
                OnDemandAudioFeaturedChildItemBinding.inflate(
                    layoutInflator,
                    parent,
                    false
                )
            )
        } else {
            ViewTypeChildItemViewHolder(
                OnDemandAudioChildItemBinding.inflate(
                    layoutInflator,
                    parent,
                    false
                )
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type is worked out again here instead of being read from the holder. It matches the
        // one given to onCreateViewHolder because both come from getItemViewType with the same
        // parent title, so the cast below holds.
        val viewType = getItemViewType(position)
        val itemData = data[position]
        if (viewType == VIEW_TYPE_FEATURED) {
            (holder as ViewTypeFeaturedChildItemViewHolder).bind(itemData)
        } else {
            (holder as ViewTypeChildItemViewHolder).bind(itemData)
        }
        // The listener gets the position the row had when it was bound, as captured in this
        // closure.
        holder.itemView.setOnClickListener {
            mListener(itemData, position)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The check is case-sensitive and applies to all positions alike. A title such as "Top
        // EXCLUSIVES! picks" makes every row featured, while a null, empty or "Exclusives!" title
        // makes every row regular.
        return if (!parentItem.title.isNullOrEmpty() && parentItem.title!!.contains("EXCLUSIVES!")) {
            VIEW_TYPE_FEATURED
        } else {
            VIEW_TYPE_REGULAR
        }
    }

    override fun getItemCount(): Int {
        // For example, 25 children give 10 rows and 4 children give 4.
        if (data.size > 10) {
            return 10
        }
        return data.size

    }
}
