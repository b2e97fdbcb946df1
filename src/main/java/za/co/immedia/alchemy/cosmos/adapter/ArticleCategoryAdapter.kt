/*
 * Shows news section items as checkboxes, one row per item, labelled with the item's name and
 * checked from its select flag. The caller owns the backing list. addItems and clear change that
 * list and send the matching range notice. A checkbox tap hands the item and its bound position
 * back to the caller's listener.
 */
package za.co.immedia.alchemy.cosmos.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import za.co.immedia.alchemy.databinding.NewsCategoryItemBinding
import za.co.immedia.alchemy.remote.model.news.NewsSectionResponse

class ArticleCategoryAdapter(private val itemList: ArrayList<NewsSectionResponse.NewsSectionResponseSubList.NewsSectionResponseSubListItem>,
                             private val clickListener: (NewsSectionResponse.NewsSectionResponseSubList.NewsSectionResponseSubListItem, Int) -> Unit) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = NewsCategoryItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
        )
        return ArticleCategoryViewHolder(binding)
    }

    override fun getItemCount(): Int = itemList.size

    /**
     * Appends after the current end, so the inserted range starts at the old size. With 3 rows and
     * 2 new items, the notice covers positions 3 and 4.
     */
    fun addItems(newList: ArrayList<NewsSectionResponse.NewsSectionResponseSubList.NewsSectionResponseSubListItem>) {
        val startSize = itemList.size
        itemList.addAll(newList)
        notifyItemRangeInserted(startSize, newList.size)
    }

    /**
     * The size is captured before clearing because the removal notice needs the count of rows that
     * were there.
     */
    fun clear() {
        val startSize = itemList.size
        itemList.clear()
        notifyItemRangeRemoved(0, startSize)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val parentItem = itemList[position]
        (holder as ArticleCategoryViewHolder).bind(parentItem, position, clickListener)
    }

    class ArticleCategoryViewHolder(val binding: NewsCategoryItemBinding) :
            RecyclerView.ViewHolder(binding.root) {

        /**
         * The adapter never writes select itself, so a rebind shows whatever the item holds at
         * that moment.
         */
        fun bind(parentItem: NewsSectionResponse.NewsSectionResponseSubList.NewsSectionResponseSubListItem,
                 position: Int,
                 clickListener: (NewsSectionResponse.NewsSectionResponseSubList.NewsSectionResponseSubListItem, Int) -> Unit) {
            binding.cbNewsCategory.text = parentItem.name
            // This check is for remembering the check states
            binding.cbNewsCategory.isChecked = parentItem.select

            // The position is the one from bind time. Within this adapter rows are only appended
            // or all removed, so earlier positions keep pointing at the same items.
            binding.cbNewsCategory.setOnClickListener {
                clickListener(parentItem, position)

            }
        }
    }
}
