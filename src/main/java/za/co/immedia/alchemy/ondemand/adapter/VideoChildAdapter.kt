/*
 * Shows up to ten ChildSegment items as rows built from a view binding, each with the segment's
 * title, description and thumbnail, and passes the tapped segment to mListener.
 */
package za.co.immedia.alchemy.ondemand.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import za.co.immedia.alchemy.databinding.OnDemandVideoChildItemBinding
import za.co.immedia.alchemy.ondemand.pojo.MixFeedMenuModel
import za.co.immedia.alchemy.utils.loadImage

/**
 * Adapter for Children Videos
 */
class VideoChildAdapter(
    val data: List<MixFeedMenuModel.Segment.ChildSegment>,
    private val mListener: (MixFeedMenuModel.Segment.ChildSegment) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Caps the list at ten rows. With 15 segments, only indices 0–9 are shown, so bind never reads
     * past index 9.
     */
    override fun getItemCount(): Int {
        if (data.size > 10) {
            return 10
        }
        return data.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        val binding = OnDemandVideoChildItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // Every row uses this holder type, which is what makes the cast in onBindViewHolder hold.
        return ViewTypeChildItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = data[position]
        (holder as ViewTypeChildItemViewHolder).bind(item)
        // The listener is replaced on each bind, so a recycled row reports the segment it now
        // shows.
        holder.itemView.setOnClickListener {
            mListener.invoke(item)
        }

    }

    inner class ViewTypeChildItemViewHolder(val binding: OnDemandVideoChildItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(childSegment: MixFeedMenuModel.Segment.ChildSegment) {

            // The title fills both the artwork label and the name label.
            binding.tvShowNameArtwork.text = childSegment.title
            binding.tvShowName.text = childSegment.title
            binding.tvDescription.text = childSegment.description

            binding.ivVideoChildThumbnail
                .loadImage(childSegment.thumbImage)
        }

    }
}
