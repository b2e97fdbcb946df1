/*
 * Lists every child segment in a single card layout, with no cap on the count. Each row shows the
 * child's title in two views, its description and its thumbnail. A tap passes only the child,
 * without its position, to the listener.
 */
package za.co.immedia.alchemy.ondemand.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import za.co.immedia.alchemy.databinding.OnDemandAudioChildItemViewAllBinding
import za.co.immedia.alchemy.ondemand.pojo.MixFeedMenuModel
import za.co.immedia.alchemy.utils.loadImage

class AudioChildViewAllAdapter(
    val data: List<MixFeedMenuModel.Segment.ChildSegment>,
    private val mListener: (MixFeedMenuModel.Segment.ChildSegment) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Unlike the holders in the capped adapter, this one sets no sizes in code, so the card keeps
     * the dimensions of its inflated layout.
     */
    inner class ViewTypeChildItemViewHolder(val binding: OnDemandAudioChildItemViewAllBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(childSegment: MixFeedMenuModel.Segment.ChildSegment) {
            binding.tvShowNameArtwork.text = childSegment.title
            binding.tvShowName.text = childSegment.title
            binding.tvDescription.text = childSegment.description
            binding.ivAudioThumb.loadImage(childSegment.thumbImage)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflator = LayoutInflater.from(parent.context)
        return ViewTypeChildItemViewHolder(
            OnDemandAudioChildItemViewAllBinding.inflate(
                layoutInflator,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemData = data[position]
        (holder as ViewTypeChildItemViewHolder).bind(itemData)
        // The closure captures itemData at bind time, so a recycled row reports the child it was
        // last bound to.
        holder.itemView.setOnClickListener {
            mListener(itemData)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }
}
