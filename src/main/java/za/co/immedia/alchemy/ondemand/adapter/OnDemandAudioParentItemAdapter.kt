/*
 * Shows a vertical list of audio segments. Each row has the segment title, an optional View All
 * button and a horizontal child list run by AudioChildAdapter. Taps on a child item or on View All
 * go to the constructor callbacks along with the parent segment, so the caller knows which row the
 * tap came from. All rows share one recycled view pool for their nested lists.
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
import za.co.immedia.alchemy.ondemand.pojo.MixFeedMenuModel
import za.co.immedia.alchemy.utils.gone
import za.co.immedia.alchemy.utils.visible

class OnDemandAudioParentItemAdapter(
    private val itemList: List<MixFeedMenuModel.Segment>,
    private val childClickListener: (childSegment: MixFeedMenuModel.Segment.ChildSegment, parentSegment: MixFeedMenuModel.Segment, position: Int) -> Unit,
    private val viewAllClickListener: (childSegment: MixFeedMenuModel.Segment.ChildSegment, parentSegment: MixFeedMenuModel.Segment, position: Int) -> Unit)
    : RecyclerView.Adapter<OnDemandAudioParentItemAdapter.ParentViewHolder>() {
    /**
     * One pool is shared by every row's child RecyclerView, so child views that leave one row can
     * be reused by another row instead of being inflated again.
     */
    private val viewPool = RecyclerView.RecycledViewPool()

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ParentViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.on_demand_parent_item, viewGroup, false)
        return ParentViewHolder(view)
    }

    override fun onBindViewHolder(parentViewHolder: ParentViewHolder, position: Int) {
        val parentModel: MixFeedMenuModel.Segment = itemList[position]

        parentViewHolder.parentItemTitle.text = parentModel.title

        val layoutManager = LinearLayoutManager(
            parentViewHolder.childRecyclerView.context,
            LinearLayoutManager.HORIZONTAL, false
        )
        // The prefetch count equals the number of children, so the whole horizontal row can be
        // prepared before the parent row scrolls into view.
        layoutManager.initialPrefetchItemCount = parentModel.childSegments.size

        // Create an instance of the child adapter
        val childAdapter = AudioChildAdapter(parentModel.childSegments, parentModel) { segment: MixFeedMenuModel.Segment.ChildSegment, position: Int ->
            childClickListener(segment, parentModel, position)
        }

        /**
         * when parent model id does not start with 0 and child segment size is bigger than 8 then we will show View All button
         * */

        if(!parentModel.id.startsWith("0") && parentModel.childSegments.size > 8){
            // Both conditions must hold for the button to show. For example, id "12" with 9
            // children shows it, while id "05" or any row with exactly 8 children hides it.
            parentViewHolder.tvViewAll.visible()
        }else{
            parentViewHolder.tvViewAll.gone()
        }

        // The listener is set on every bind, so a recycled holder never keeps the previous row's
        // parent.
        parentViewHolder.tvViewAll.setOnClickListener {
            // The button is not tied to any one item, so the callback always gets the first child
            // and position 0.
            viewAllClickListener(parentModel.childSegments[0], parentModel, 0)
        }

        parentViewHolder.childRecyclerView.layoutManager = layoutManager
        parentViewHolder.childRecyclerView.adapter = childAdapter
        // The shared pool is attached again on every bind, because each bind also replaces the
        // layout manager and the adapter.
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
