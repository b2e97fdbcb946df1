/*
 * Renders an article body as a list of widgets. Each widget's type picks a row layout, and the row
 * is bound with the matching click callback. getItemViewType turns the type string into its index
 * in TYPES and onCreateViewHolder turns that index back, so an unlisted type gets -1 and an empty
 * view. onBindViewHolder also reports reading progress the first time each position is bound,
 * using reached to skip repeats. The three article-list types share one holder, which looks up its
 * title and tracking callback in articleLists.
 */
package za.co.immedia.alchemy.cosmos.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.cosmos.adapter.widget.GalleryViewHolder
import za.co.immedia.alchemy.cosmos.adapter.widget.LinkBarViewHolder
import za.co.immedia.alchemy.cosmos.adapter.widget.NoAccessViewHolder
import za.co.immedia.alchemy.cosmos.adapter.widget.PollViewHolder
import za.co.immedia.alchemy.cosmos.adapter.widget.PremiumNoAccessViewHolder
import za.co.immedia.alchemy.cosmos.adapter.widget.WidgetImageViewHolder
import za.co.immedia.alchemy.cosmos.adapter.widget.YouTubeViewHolder
import za.co.immedia.alchemy.databinding.ItemAdmobNativeAdBinding
import za.co.immedia.alchemy.databinding.NewsDetailWidgetArticlesBinding
import za.co.immedia.alchemy.databinding.NewsDetailWidgetGalleryBinding
import za.co.immedia.alchemy.databinding.NewsDetailWidgetImageBinding
import za.co.immedia.alchemy.databinding.NewsDetailWidgetIonoBinding
import za.co.immedia.alchemy.databinding.NewsDetailWidgetLinkBarBinding
import za.co.immedia.alchemy.databinding.NewsDetailWidgetNoAccessBinding
import za.co.immedia.alchemy.databinding.NewsDetailWidgetPremiumNoAccessBinding
import za.co.immedia.alchemy.databinding.NewsDetailWidgetTextBinding
import za.co.immedia.alchemy.databinding.NewsDetailWidgetYoutubeBinding
import za.co.immedia.alchemy.ondemand.adapter.NewsDetailRelatedArticleAdapter
import za.co.immedia.alchemy.remote.model.news.NewsDetailResponse.Widget
import za.co.immedia.alchemy.remote.model.news.NewsDetailResponse.Widget.Data.Article
import za.co.immedia.alchemy.remote.model.news.NewsGetAllResponse.NewsGetAllResponseItem
import za.co.immedia.alchemy.utils.cosmos_utils.setArticleLineSpacing
import za.co.immedia.alchemy.utils.cosmos_utils.setArticleTextSize
import za.co.immedia.alchemy.utils.ui.SpanUtil
import za.co.immedia.helperkit.utils.SharedPreferenceManager

/**
 * The widgets an article's body is made of, each in its own row. Reading progress is reported once
 * per row: the first row (initial, start), the middle one (depth) and the last (end); opening an
 * article from a list of related, previous or trending ones reports next, previous or trending.
 */
class NewsDetailAdapter(
    private val contentType: String,
    private val newsKey: String,
    private val items: ArrayList<Widget>,
    private val onInitial: (String, String) -> Unit,
    private val onDepth: (Int) -> Unit,
    private val onEnd: (Int) -> Unit,
    private val onNext: (Article) -> Unit,
    private val onPrevious: (Article) -> Unit,
    private val onTrending: (Article) -> Unit,
    private val onStart: (String, String) -> Unit,
    private val imageClick: (String) -> Unit,
    private val galleryClick: (List<NewsGetAllResponseItem.Image>?, Int) -> Unit,
    private val linkClick: (String) -> Unit,
    private val videoClick: (String) -> Unit,
    private val articleClick: (Article, Int) -> Unit,
    private val signInClick: () -> Unit,
    private val registerClick: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the positions bound at least once; add returns false on a repeat, so each position
     * reports progress only once in this adapter's life.
     */
    private val reached = HashSet<Int>()

    /**
     * Maps each article-list widget type to its title string and to the callback that records how
     * an article was opened from that list. onCreateViewHolder also checks membership here to
     * choose ArticlesViewHolder.
     */
    private val articleLists = mapOf(
        "related_articles" to Pair(R.string.related_articles, onNext),
        "previous_articles" to Pair(R.string.previous_articles, onPrevious),
        "trending_articles" to Pair(R.string.trending_articles, onTrending)
    )

    /**
     * The type's index in TYPES, e.g. "gallery" gives 2; a type not listed gives -1.
     */
    override fun getItemViewType(position: Int) = TYPES.indexOf(items[position].type)

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // getOrNull turns -1 into null, which falls to the else branch and an empty View; "advert"
        // inflates the native ad layout and binds nothing to it.
        return when (TYPES.getOrNull(viewType)) {
            "text" -> TextViewHolder(NewsDetailWidgetTextBinding.inflate(inflater, parent, false))
            "image" -> WidgetImageViewHolder(NewsDetailWidgetImageBinding.inflate(inflater, parent, false))
            "gallery" -> GalleryViewHolder(NewsDetailWidgetGalleryBinding.inflate(inflater, parent, false))
            "link_bar" -> LinkBarViewHolder(NewsDetailWidgetLinkBarBinding.inflate(inflater, parent, false))
            "iono" -> PollViewHolder(NewsDetailWidgetIonoBinding.inflate(inflater, parent, false))
            "youtube" -> YouTubeViewHolder(NewsDetailWidgetYoutubeBinding.inflate(inflater, parent, false))
            "no_access" -> NoAccessViewHolder(NewsDetailWidgetNoAccessBinding.inflate(inflater, parent, false))
            "premium_no_access" -> PremiumNoAccessViewHolder(NewsDetailWidgetPremiumNoAccessBinding.inflate(inflater, parent, false))
            "advert" -> PlainViewHolder(ItemAdmobNativeAdBinding.inflate(inflater, parent, false).root)
            in articleLists -> ArticlesViewHolder(NewsDetailWidgetArticlesBinding.inflate(inflater, parent, false))
            else -> PlainViewHolder(View(parent.context))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Progress is tracked when a position is first bound, before its content is bound.
        if (reached.add(position)) track(position)
        val widget = items[position]
        // The empty and advert holders match no branch and are left as created.
        when (holder) {
            is TextViewHolder -> holder.bind(widget)
            is WidgetImageViewHolder -> holder.bind(widget, imageClick)
            is GalleryViewHolder -> holder.bind(widget, galleryClick)
            is LinkBarViewHolder -> holder.bind(widget, linkClick)
            is PollViewHolder -> holder.bind(widget, linkClick)
            is YouTubeViewHolder -> holder.bind(widget, videoClick)
            is NoAccessViewHolder -> holder.bind(signInClick, registerClick)
            is PremiumNoAccessViewHolder -> holder.bind(linkClick)
            is ArticlesViewHolder -> holder.bind(widget)
        }
    }

    /**
     * With 10 widgets, position 0 calls onInitial then onStart, 5 calls onDepth and 9 calls onEnd.
     * With 1 widget, position 0 calls initial, start and end but not depth, which needs a position
     * above 0. With 2 widgets, position 1 calls both depth and end.
     */
    private fun track(position: Int) {
        if (position == 0) {
            // onInitial takes the content type then the key; onStart takes them the other way
            // round.
            onInitial(contentType, newsKey)
            onStart(newsKey, contentType)
        }
        if (position > 0 && position == itemCount / 2) onDepth(position)
        if (position == itemCount - 1) onEnd(position)
    }

    private class PlainViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /** A paragraph of the article, in the reader's text size and line spacing. */
    private class TextViewHolder(val binding: NewsDetailWidgetTextBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(widget: Widget) {
            // Read on every bind, so a text size or spacing changed in settings shows on the next
            // bind.
            val preferences = SharedPreferenceManager(binding.root.context)
            // A null text becomes an empty string before HTML parsing.
            binding.tvText.text = SpanUtil.htmlSpanned(widget.data.text.orEmpty())
            setArticleTextSize(binding.tvText, preferences.getFloat("article_text_size"))
            setArticleLineSpacing(binding.tvText, preferences.getFloat("article_line_spacing"))
        }
    }

    private inner class ArticlesViewHolder(val binding: NewsDetailWidgetArticlesBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(widget: Widget) {
            // getValue throws for a type missing from articleLists, and this holder is only
            // created for types in it.
            val (title, tracker) = articleLists.getValue(widget.type)
            binding.tvWidgetTitle.setText(title)
            binding.rvArticles.layoutManager = LinearLayoutManager(binding.root.context)
            // A new nested adapter is made on every bind. A tap first reports the list kind (next,
            // previous or trending), then opens the article with its position.
            binding.rvArticles.adapter = NewsDetailRelatedArticleAdapter(widget.data.articles) { article, position ->
                tracker(article)
                articleClick(article, position)
            }
        }
    }

    companion object {
        /**
         * Order matters: a widget's view type is its index here, and onCreateViewHolder reads the
         * type back by the same index.
         */
        private val TYPES = listOf(
            "text", "image", "gallery", "link_bar", "iono", "youtube", "no_access", "premium_no_access", "advert",
            "related_articles", "previous_articles", "trending_articles"
        )
    }
}
