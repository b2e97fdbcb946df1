/*
 * Turns a widget's link list into a row of items, each showing the link's text. The list is fixed
 * when the adapter is built. A tap on any item hands that link and its position to the listener
 * given to the constructor.
 */
package za.co.immedia.alchemy.cosmos.adapter.widget

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import za.co.immedia.alchemy.databinding.NewsDetailWidgetLinkBarItemBinding
import za.co.immedia.alchemy.remote.model.news.NewsDetailResponse

class LinkBarItemViewHolder(
    val data: List<NewsDetailResponse.Widget.Data.Link>,
    private val mListener: (NewsDetailResponse.Widget.Data.Link, Int) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount() = data.size

    inner class ViewTypeChildItemViewHolder(val binding: NewsDetailWidgetLinkBarItemBinding) :
        RecyclerView.ViewHolder(
            binding.root
        ) {
        fun bind(link: NewsDetailResponse.Widget.Data.Link) {
            binding.tvLinkBar.text = link.text
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            NewsDetailWidgetLinkBarItemBinding.inflate(
                LayoutInflater.from(parent.context), parent,
                false
            )
        return ViewTypeChildItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = data[position]
        (holder as ViewTypeChildItemViewHolder).bind(data)
        // The listener captures the link fetched above, so a tap reports the link bound at this
        // position without reading the list again.
        holder.itemView.setOnClickListener {
            mListener(data, position)
        }
    }
}
