/*
 * Binds article cards in the feed in two sizes, featured and regular. Both hand their own views to
 * one shared function, so they show the same fields in the same way.
 */
package za.co.immedia.alchemy.cosmos.viewholder

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import za.co.immedia.alchemy.databinding.CosmosFeaturedNewsCardItemBinding
import za.co.immedia.alchemy.databinding.CosmosNewsCardItemBinding
import za.co.immedia.alchemy.remote.model.news.NewsGetAllResponse.NewsGetAllResponseItem
import za.co.immedia.alchemy.utils.gone
import za.co.immedia.alchemy.utils.loadImage
import za.co.immedia.alchemy.utils.visible

/** The large card that heads each run of articles in the feed. */
class ArticleListFeaturedTypeViewHolder(private val binding: CosmosFeaturedNewsCardItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(item: NewsGetAllResponseItem) =
        bindArticleCard(item, binding.tvNewsTitle, binding.tvCategory, binding.ivNewsThumb, binding.tvSponsored, binding.ivVideo)
}

/** An article's card in the feed. */
class ArticleListRegularTypeViewHolder(private val binding: CosmosNewsCardItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(item: NewsGetAllResponseItem) =
        bindArticleCard(item, binding.tvNewsTitle, binding.tvCategory, binding.ivNewsThumb, binding.tvSponsored, binding.ivVideo)
}

/** Title, category (subsection, else first section, else section), first image, sponsor and video marks. */
private fun bindArticleCard(
    item: NewsGetAllResponseItem, title: TextView, category: TextView, thumb: ImageView, sponsored: TextView, video: ImageView
) {
    title.text = item.title
    // The first non-empty name wins, e.g. an empty subsection and a first section "Sport" give
    // "Sport". The section name is the last fallback and may be null.
    category.text = item.subsection?.name?.takeIf { it.isNotEmpty() }
        ?: item.sections?.firstOrNull()?.name?.takeIf { it.isNotEmpty() }
        ?: item.section?.name
    thumb.loadImage(item.images?.firstOrNull()?.filepath?.let { "https:$it" })
    if (item.sponsor != null) sponsored.visible() else sponsored.gone()
    // A null video count counts as none, so the video mark is hidden.
    if ((item.count_video ?: 0) > 0) video.visible() else video.gone()
}
