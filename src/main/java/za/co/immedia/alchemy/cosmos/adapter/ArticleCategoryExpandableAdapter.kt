/*
 * Shows news sections as one flat list in which group rows and child rows sit side by side, each
 * row's kind read from the item's type field. Tapping a group's arrow expands it by inserting one
 * new child item per section not marked hideInApp right after the group. Tapping it again
 * collapses the group by removing that many rows after it, and both actions redraw the whole list.
 * The group item's expanded flag drives the arrow's rotation. Tapping a group name or a child row
 * passes the item, or the child's single section, to the caller's callbacks.
 */
package za.co.immedia.alchemy.cosmos.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.remote.model.news.NewsSectionResponse
import za.co.immedia.alchemy.utils.gone
import za.co.immedia.alchemy.utils.visible

class ArticleCategoryExpandableAdapter(val list: ArrayList<NewsSectionResponse.NewsSectionResponseSubList.NewsSectionResponseSubListItem>,
                                       private val parentClick: (NewsSectionResponse.NewsSectionResponseSubList.NewsSectionResponseSubListItem) -> Unit,
                                       private val childClick: (NewsSectionResponse.NewsSectionResponseSubList.NewsSectionResponseSubListItem.Section) -> Unit) :
RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These are the values of the item type field. onCreateViewHolder treats any type other than 0
     * as a child row.
     */
    private val TYPE_GROUP = 0
    private val TYPE_CHILD = 1

    class GroupViewHolder(row: View) : RecyclerView.ViewHolder(row) {
        val tvNewsCategoryParent = row.findViewById<View>(R.id.tv_news_parent_item) as TextView
        val ivNewsCategoryParentDropDown = row.findViewById<View>(R.id.iv_drop_down_arrow) as ImageView
    }

    class ChildViewHolder(row: View) : RecyclerView.ViewHolder(row) {
        val tvNewsSubCategoryChild = row.findViewById<View>(R.id.tv_news_child_item) as TextView

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val viewHolder: RecyclerView.ViewHolder
        if (viewType == TYPE_GROUP) {
            // Inflate parent item
            val row = LayoutInflater.from(parent.context)
                    .inflate(R.layout.news_expanded_parent_item, parent, false)
            viewHolder = GroupViewHolder(row)
        } else  {
            // Inflate child item
            val row = LayoutInflater.from(parent.context)
                    .inflate(R.layout.news_expanded_child_item, parent, false)
            viewHolder = ChildViewHolder(row)
        }
        return viewHolder
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val group = list[position]
        // This check reads the same item type that getItemViewType returned when the holder was
        // created, so the holder casts match.
        if (group.type == TYPE_GROUP) {
            (holder as GroupViewHolder).tvNewsCategoryParent.text = group.name
            holder.tvNewsCategoryParent.setOnClickListener {
                parentClick(group)
            }

            holder.ivNewsCategoryParentDropDown.setOnClickListener {
                expandOrCollapseParentItem(group,position)
            }
            // Flipping on the X axis turns the arrow upside down while the group is open.
            if (group.isExpanded) {
                holder.ivNewsCategoryParentDropDown.rotationX = 180F
            } else {
                holder.ivNewsCategoryParentDropDown.rotationX = 0F
            }

            // The arrow shows whenever the group has any sections, counting ones marked hideInApp
            // that expansion leaves out.
            if (group.sections != null && group.sections?.isNotEmpty() == true) {
                visible(holder.ivNewsCategoryParentDropDown)
            } else {
                gone(holder.ivNewsCategoryParentDropDown)
            }
        } else {
            // A child item carries a list holding exactly one section, built in expandParentRow,
            // so first() is that section.
            val section = group.sections?.first()
            (holder as ChildViewHolder).tvNewsSubCategoryChild.text = section?.name
            holder.tvNewsSubCategoryChild.setOnClickListener {
                childClick(section!!)
            }

        }
    }
    /**
     * The position is the one captured when the group was bound. Each expand or collapse redraws
     * every row, so the listeners are rebound with fresh positions.
     */
    private fun expandOrCollapseParentItem(group: NewsSectionResponse.NewsSectionResponseSubList.NewsSectionResponseSubListItem, position: Int) {
        if (group.isExpanded) {
            collapseParentRow(position)
        }
        else {
            expandParentRow(position)
        }
    }

    /**
     * Example: take a group at 2 with sections a, b and c, where b is hidden. Children for a and c
     * go in at 3 and 4, and the row formerly at 3 moves to 5.
     */
    private fun expandParentRow(position: Int) {
        val groupRow: NewsSectionResponse.NewsSectionResponseSubList.NewsSectionResponseSubListItem
        val sections: List<NewsSectionResponse.NewsSectionResponseSubList.NewsSectionResponseSubListItem.Section> ?
        val filtered: List<NewsSectionResponse.NewsSectionResponseSubList.NewsSectionResponseSubListItem.Section>?
        groupRow =  list[position]
        sections = groupRow.sections
        filtered = sections?.filter { !it.hideInApp }
        groupRow.isExpanded = true
        // Pre-incrementing places each child right after the one before, in section order,
        // starting at position + 1.
        var nextPosition = position
        if (groupRow.type == TYPE_GROUP) {
            filtered?.forEach {section->
                val modelChild = NewsSectionResponse.NewsSectionResponseSubList.NewsSectionResponseSubListItem().apply {
                    this.type = TYPE_CHILD

                    val sectionList = ArrayList<NewsSectionResponse.NewsSectionResponseSubList.NewsSectionResponseSubListItem.Section>()
                    sectionList.add(section)

                    this.sections = sectionList

                }
                list.add(++nextPosition, modelChild)
            }
            notifyDataSetChanged()
        }

    }

    /**
     * Removes as many rows after the group as there are sections not marked hideInApp now. It
     * relies on the sections being the same as when the group expanded, since the removed rows
     * themselves are not checked.
     */
    private fun collapseParentRow(position: Int) {
        val sections: List<NewsSectionResponse.NewsSectionResponseSubList.NewsSectionResponseSubListItem.Section> ?
        val filtered: List<NewsSectionResponse.NewsSectionResponseSubList.NewsSectionResponseSubListItem.Section>?
        sections = list[position].sections
        filtered = sections?.filter { !it.hideInApp }
        list[position].isExpanded = false
        // If fewer rows follow the group than expected, removeAt throws. The catch only prints the
        // error, so rows removed so far stay gone and the group stays marked collapsed.
        try {
            if (list[position].type == TYPE_GROUP) {
                filtered?.forEach { _ ->
                    list.removeAt(position + 1)

                }
                notifyDataSetChanged()
            }
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }
    }

    override fun getItemViewType(position: Int): Int {
        return list[position].type
    }

    /**
     * Ids are row indexes, so an id belongs to a position rather than to an item.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

}
