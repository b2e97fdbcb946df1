/*
 * Shows a fixed list of child segments in a RecyclerView, one inflated binding per row, and passes
 * the tapped segment to the callback given at construction. The adapter never calls a notify
 * method itself, so any change to the list behind data has to be reported by whoever holds it.
 */
package za.co.immedia.alchemy.ondemand.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import za.co.immedia.alchemy.databinding.OnDemandVideoChildItemViewAllBinding
import za.co.immedia.alchemy.ondemand.pojo.MixFeedMenuModel
import za.co.immedia.alchemy.utils.loadImage

class VideoChildViewAllAdapter(
    val data: List<MixFeedMenuModel.Segment.ChildSegment>,
    private val mListener: (MixFeedMenuModel.Segment.ChildSegment) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = OnDemandVideoChildItemViewAllBinding.inflate(
            LayoutInflater.from(
                parent.context
            ), parent, false
        )
        return ViewTypeChildItemViewHolder(binding)

    }

    /**
     * The cast below holds because onCreateViewHolder only ever builds
     * ViewTypeChildItemViewHolder, so adding another view type would need its own branch here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = data[position]
        (holder as ViewTypeChildItemViewHolder).bind(item)
        // The listener is set again on every bind, so a recycled holder reports the segment now at
        // its position and not the one it first showed.
        holder.itemView.setOnClickListener {
            mListener(item)
        }

    }

    inner class ViewTypeChildItemViewHolder(val binding: OnDemandVideoChildItemViewAllBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(childSegment: MixFeedMenuModel.Segment.ChildSegment) {
            // The same title fills both the artwork label and the name label.
            binding.tvShowNameArtwork.text = childSegment.title
            binding.tvShowName.text = childSegment.title
            binding.tvDescription.text = childSegment.description
            binding.ivVideoChildThumbnail.loadImage(childSegment.thumbImage)

        }
    }

}
