/*
 * Binds a link bar widget by placing a horizontal list of its links inside the row. Each bind
 * builds a new layout manager, LinkBarItemViewHolder adapter and view pool. A link tap is reduced
 * to its url before it reaches webClick.
 */
package za.co.immedia.alchemy.cosmos.adapter.widget

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import za.co.immedia.alchemy.databinding.NewsDetailWidgetLinkBarBinding
import za.co.immedia.alchemy.remote.model.news.NewsDetailResponse

class LinkBarViewHolder(val binding: NewsDetailWidgetLinkBarBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(parentItem: NewsDetailResponse.Widget, webClick: (String) -> Unit) {
        val mLayoutManager = LinearLayoutManager(
            binding.rvLinkBar.context,
            LinearLayoutManager.HORIZONTAL, false
        )
        // When this row sits inside a scrolling RecyclerView, this many links are prefetched as
        // the row nears the screen, so every link is ready before it shows.
        mLayoutManager.initialPrefetchItemCount = parentItem.data.links.size
        val childItemAdapter = LinkBarItemViewHolder(
            parentItem.data.links
        ) { link, _ ->
            webClick(link.url)
        }
        binding.rvLinkBar.apply {
            layoutManager = mLayoutManager
            // A recycled row already has its divider, so one is added on the first bind only.
            if (itemDecorationCount == 0) addItemDecoration(
                DividerItemDecoration(
                    binding.rvLinkBar.context,
                    mLayoutManager.orientation
                )
            )
            adapter = childItemAdapter
            setRecycledViewPool(RecyclerView.RecycledViewPool())
        }
    }
}
