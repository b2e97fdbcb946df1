/*
 * Shows a vertical list of video segments. Each row has the title, a View All button and a
 * horizontal child list run by VideoChildAdapter. Child taps are passed on with their parent
 * segment, and View All passes only the parent. Unlike the audio version, no positions go to the
 * callbacks, and the button depends only on the segment id.
 */
package za.co.immedia.alchemy.ondemand.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.ondemand.pojo.MixFeedMenuModel.Segment
import za.co.immedia.alchemy.utils.gone
import za.co.immedia.alchemy.utils.visible

class OnDemandVideoParentItemAdapter(private val itemList: List<Segment>,
                                     private val childClickListener: (Segment.ChildSegment, Segment) -> Unit,
                                     private val viewAllClickListener: (Segment) -> Unit)
    : RecyclerView.Adapter<OnDemandVideoParentItemAdapter.ParentViewHolder>() {

    /**
     * Shared by every row's nested list, so child views can move between rows instead of being
     * inflated again.
     */
    private val viewPool = RecyclerView.RecycledViewPool()

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ParentViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.on_demand_parent_item, viewGroup, false)
        return ParentViewHolder(view)
    }

    override fun onBindViewHolder(parentViewHolder: ParentViewHolder, position: Int) {
        val parentModel: Segment = itemList[position]

        parentViewHolder.parentItemTitle.text = parentModel.title

        val layoutManager = LinearLayoutManager(
            parentViewHolder.childRecyclerView.context,
            LinearLayoutManager.HORIZONTAL, false
        )
        // Prefetching every child lets the whole horizontal row be laid out ahead of scrolling.
        layoutManager.initialPrefetchItemCount = parentModel.childSegments.size

        // Create an instance of the child adapter
        val childAdapter = VideoChildAdapter(parentModel.childSegments) {
            // Wraps the child's callback so the caller also gets the segment that owns the tapped
            // item.
            childClickListener(it, parentModel)
        }

        /**
         * when parent model id starts with 0 the View All button is hidden
         * */

        when {
            // Only the id prefix matters here, with no check on child count. For example, id "12"
            // shows the button and "07" hides it, whatever the number of children.
            !parentModel.id.startsWith("0") -> {
                parentViewHolder.tvViewAll.visible()
            }
            else -> {
                parentViewHolder.tvViewAll.gone()
            }
        }

        // The listener is set even when the button is hidden; a gone view cannot be tapped, so it
        // only fires for rows where the button is shown.
        parentViewHolder.tvViewAll.setOnClickListener {
            viewAllClickListener(parentModel)
        }

        // A new layout manager and adapter are made on every bind, so a recycled holder shows only
        // the current segment's children.
        parentViewHolder.childRecyclerView.layoutManager = layoutManager
        parentViewHolder.childRecyclerView.adapter = childAdapter
        parentViewHolder.childRecyclerView.setRecycledViewPool(viewPool)

    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    class ParentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val parentItemTitle: TextView = itemView.findViewById(R.id.parent_item_title)
        val tvViewAll: Button = itemView.findViewById(R.id.tv_view_all)
        val childRecyclerView: RecyclerView = itemView.findViewById(R.id.child_recyclerview)
    }

}
