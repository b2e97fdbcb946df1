/*
 * Shows news items as cards in three layouts: a featured card, a regular card, or a native advert
 * row for items flagged isAdvert. The layout is chosen from the item's position and advert flag.
 * Binding re-asks getItemViewType so each holder is cast to the class onCreateViewHolder built for
 * that type. Taps on non-advert rows report the item and its bound position. addItems and clear
 * edit the caller's list and send range notices.
 */
package za.co.immedia.alchemy.cosmos.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import za.co.immedia.alchemy.cosmos.viewholder.ArticleListFeaturedTypeViewHolder
import za.co.immedia.alchemy.cosmos.viewholder.ArticleListRegularTypeViewHolder
import za.co.immedia.alchemy.databinding.CosmosFeaturedNewsCardItemBinding
import za.co.immedia.alchemy.databinding.CosmosNewsCardItemBinding
import za.co.immedia.alchemy.databinding.ItemAdmobNativeAdBinding
import za.co.immedia.alchemy.mix.ui.holders.MixAdvertViewHolder
import za.co.immedia.alchemy.remote.model.news.NewsGetAllResponse

class ArticleListAdapter(
    private val itemList: ArrayList<NewsGetAllResponse.NewsGetAllResponseItem>,
    private val clickListener: (NewsGetAllResponse.NewsGetAllResponseItem, Int) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * These are the view type ids that getItemViewType returns and that both
         * onCreateViewHolder and onBindViewHolder switch on.
         */
        companion object {
            const val VIEW_TYPE_FEATURED = 1
            const val VIEW_TYPE_REGULAR = 2
            const val VIEW_TYPE_ADVERT = 3
        }

    /**
     * Every sixth list position, counted from 0, is featured unless it holds an advert, and
     * adverts count as positions too. Position 6 is featured, but position 6 holding an advert is
     * an advert row, and positions 5 and 7 are regular.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position % 6 == 0 && !itemList[position].isAdvert) {
            VIEW_TYPE_FEATURED
        } else {
            if(itemList[position].isAdvert) VIEW_TYPE_ADVERT else VIEW_TYPE_REGULAR
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = itemList[position]
        when(getItemViewType(position)) {
            VIEW_TYPE_FEATURED -> {
                (holder as ArticleListFeaturedTypeViewHolder).bind(item)
            }
            VIEW_TYPE_REGULAR -> {
                (holder as ArticleListRegularTypeViewHolder).bind(item)
            }
            VIEW_TYPE_ADVERT -> {
                (holder as MixAdvertViewHolder).with(item)
            }
            else -> {
                (holder as ArticleListRegularTypeViewHolder).bind(item)
            }
        }

        // Set on every bind, so a recycled holder never keeps the previous item's listener. Advert
        // rows open nothing.
        if (!item.isAdvert) holder.itemView.setOnClickListener {
            // The position is fixed at bind time. It stays valid as long as rows are only appended
            // or all removed through this adapter.
            clickListener(item, position)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when(viewType) {
            VIEW_TYPE_FEATURED -> {
                val binding = CosmosFeaturedNewsCardItemBinding.inflate(
                    inflater,
                    parent,
                    false
                )
                ArticleListFeaturedTypeViewHolder(binding)
            }

            VIEW_TYPE_REGULAR -> {
                val binding = CosmosNewsCardItemBinding.inflate(
                    inflater,
                    parent,
                    false
                )
                ArticleListRegularTypeViewHolder(binding)
            }

            VIEW_TYPE_ADVERT -> {
                val binding = ItemAdmobNativeAdBinding.inflate(
                    inflater,
                    parent,
                    false
                )
                MixAdvertViewHolder(binding)
            }

            else -> {
                val binding = CosmosNewsCardItemBinding.inflate(
                    inflater,
                    parent,
                    false
                )
                ArticleListRegularTypeViewHolder(binding)
            }
        }
    }

    override fun getItemCount(): Int = itemList.size

    /**
     * The inserted range starts at the old size: with 10 rows and 5 new items, the notice covers
     * positions 10 to 14. An appended item landing on an index such as 12 becomes a featured card.
     */
    fun addItems(newList: ArrayList<NewsGetAllResponse.NewsGetAllResponseItem>) {
        val startSize = itemList.size
        itemList.addAll(newList)
        notifyItemRangeInserted(startSize, newList.size)
    }

    /**
     * The size is read before clearing because the removal notice needs the old row count.
     */
    fun clear(){
        val startSize = itemList.size
        itemList.clear()
        notifyItemRangeRemoved(0,startSize)
    }
}
