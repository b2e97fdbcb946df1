/*
 * Lists newsletter categories as checkboxes, one row per map in a mutable list that the caller
 * passes in and shares with the adapter. addItems appends to that list and clear empties it, and
 * each reports only the changed range rather than rebinding every row. Tapping a checkbox passes
 * the row's map and position to the click callback. The adapter itself never stores the new
 * checked state.
 */
package za.co.immedia.alchemy.cosmos.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import za.co.immedia.alchemy.databinding.NewsCategoryItemBinding
import za.co.immedia.alchemy.remote.model.news.NewsLetter

class NewsLetterAdapter(private val itemList:ArrayList<Map<String,NewsLetter>>, private val clickListener:(Map<String,NewsLetter>,Int)-> Unit) :RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val parentItem = itemList[position]
        (holder as ArticleCategoryViewHolder).bind(parentItem,position,clickListener)
    }
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = NewsCategoryItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ArticleCategoryViewHolder(binding)

    }
    override fun getItemCount(): Int {
        return itemList.size
    }

    class ArticleCategoryViewHolder(val binding: NewsCategoryItemBinding): RecyclerView.ViewHolder(binding.root){
        fun bind(
            parentItem: Map<String, NewsLetter>,
            position: Int,
            clickListener: (Map<String, NewsLetter>, Int) -> Unit
        ) {
            // Each entry overwrites the label and checked state, so a map with several entries
            // shows its last entry in iteration order. An empty map leaves whatever the recycled
            // view last showed.
            for((key) in parentItem){
                binding.cbNewsCategory.text = parentItem.getValue(key).name
                binding.cbNewsCategory.isChecked = parentItem.getValue(key).preChecked
            }
            binding.cbNewsCategory.setOnClickListener {
                clickListener(parentItem, position)
            }
        }
    }

    fun addItems(newList: ArrayList<Map<String, NewsLetter>>) {
        val size = itemList.size
        itemList.addAll(newList)
        this.notifyItemRangeInserted(size,newList.size)
    }

    fun clear() {
        val oldSize = itemList.size
        itemList.clear()
        notifyItemRangeRemoved(0,oldSize)
    }
}
