package za.co.immedia.alchemy.ondemand.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.remote.model.news.NewsDetailResponse
import za.co.immedia.alchemy.utils.loadImage
import za.co.immedia.helperkit.helper.AnalyticsHelper

class NewsDetailRelatedArticleAdapter(
    private val itemList: List<NewsDetailResponse.Widget.Data.Article>,
    private val clickListener: (NewsDetailResponse.Widget.Data.Article, Int) -> Unit,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val selectedItem: NewsDetailResponse.Widget.Data.Article = itemList[position]
        (holder as RegularTypeViewHolder).bind(selectedItem)
        holder.itemView.setOnClickListener {
            clickListener.invoke(selectedItem, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(AnalyticsHelper.context)
            .inflate(R.layout.list_item_cosmos_related_article, parent, false)
        return RegularTypeViewHolder(view)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    class RegularTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Views are looked up once per holder, not on every bind.
         */
        private val tvNewsTitle: TextView = itemView.findViewById(R.id.tv_news_title)
        private val tvCategory: TextView = itemView.findViewById(R.id.tv_category)
        private val ivNewsThumb: ImageView = itemView.findViewById(R.id.iv_news_thumb)
        fun bind(article: NewsDetailResponse.Widget.Data.Article) {
            tvNewsTitle.text = article.title
            // A non-null subsection wins even if its name is null; the section name is used only
            // when there is no subsection and that name is non-empty. Otherwise the row shows no
            // category, not that of the article it showed before.
            tvCategory.text = ""
            if (article.subsection != null) {
                tvCategory.text = article.subsection?.name
            } else if (article.section != null) {
                if (!article.section?.name.isNullOrEmpty()) {
                    tvCategory.text = article.section?.name
                }
            }
            if (!article.image.filepath.isNullOrEmpty()) {
                ivNewsThumb.loadImage("https:" + article.image.filepath)
            } else {
                // No image clears the one a recycled row still shows or is loading.
                ivNewsThumb.loadImage(null)
            }
        }
    }
}
