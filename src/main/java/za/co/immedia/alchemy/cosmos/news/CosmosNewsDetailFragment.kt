/*
 * Displays one news article: a header with title, category, image and sponsor label, an author
 * block, and a scrolling list of content widgets loaded from the API. getInstance stores the key
 * and optional list item, onCreate restores them after recreation, and onViewCreated runs init,
 * setupViews, setupRecyclerView and callAPI in that order. The details response comes back through
 * the CosmosViewModel observer into onGetNewsDetailResponse. That handler fills widgetItemsList,
 * which the adapter shares, adding advert placeholders when an AdMob key is configured, and fills
 * the secondary titles and author block. onResume hides the host activity's action bar and search,
 * and onStop shows again whichever of them it hid.
 */
package za.co.immedia.alchemy.cosmos.news

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import za.co.immedia.alchemy.FullScreenImageActivity
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.cosmos.adapter.NewsDetailAdapter
import za.co.immedia.alchemy.cosmos.helper.CosmosWidgetHelper
import za.co.immedia.alchemy.cosmos.viewmodel.CosmosViewModel
import za.co.immedia.alchemy.cosmos.viewmodel.UpdateViewModel
import za.co.immedia.alchemy.database.DbHelper
import za.co.immedia.alchemy.databinding.FragmentNewsDetailBinding
import za.co.immedia.alchemy.factory.GsonFactory
import za.co.immedia.alchemy.remote.model.news.NewsDetailRequest
import za.co.immedia.alchemy.remote.model.news.NewsDetailResponse
import za.co.immedia.alchemy.remote.model.news.NewsGetAllResponse
import za.co.immedia.alchemy.ui.base.BaseFragment
import za.co.immedia.alchemy.ui.bottomsheets.ActionsBottomSheetDialog
import za.co.immedia.alchemy.ui.home.HomeActivity
import za.co.immedia.alchemy.ui.listeners.ArticleAppearanceActionListener
import za.co.immedia.alchemy.utils.TenantConfig
import za.co.immedia.alchemy.utils.getArticleDateTime
import za.co.immedia.alchemy.utils.gone
import za.co.immedia.alchemy.utils.loadImage
import za.co.immedia.alchemy.utils.observeNew
import za.co.immedia.alchemy.utils.visible
import za.co.immedia.alchemy.utils.cosmos_utils.isArticleExist
import za.co.immedia.alchemy.utils.cosmos_utils.setArticleLineSpacing
import za.co.immedia.alchemy.utils.cosmos_utils.setArticleTextSize
import za.co.immedia.helperkit.utils.SharedPreferenceManager

class CosmosNewsDetailFragment : BaseFragment(), ArticleAppearanceActionListener {
    private lateinit var binding: FragmentNewsDetailBinding
    private lateinit var cosmosViewModel: CosmosViewModel
    /**
     * This same list instance is handed to NewsDetailAdapter and is never replaced, so every
     * change here must be followed by an adapter notify call for the list to show it.
     */
    private var widgetItemsList: ArrayList<NewsDetailResponse.Widget> = ArrayList()
    /**
     * Set by callAPI and cleared by the response handler, so a second request cannot start while
     * one is outstanding.
     */
    private var loading = false
    private lateinit var newsAdapter: NewsDetailAdapter
    /**
     * Records whether onResume hid the action bar, so onStop shows it again only in that case.
     */
    private var wasToolbarVisible = false
    /**
     * Records whether onResume hid the search options, so onStop restores them only in that case.
     */
    private var wasSearchViewVisible = false
    /**
     * Article id. It must be non-null and above zero for callAPI to send a request. It is also
     * passed to the adapter as text and is used for the bookmark lookup.
     */
    internal var newsKey: Long? = null

    /**
     * The list item passed in by the caller. When it is null, the header is filled from the API
     * response and an item is then built from that response.
     */
    internal var newsItem: NewsGetAllResponse.NewsGetAllResponseItem? = null
    /**
     * Obtained from the activity's ViewModelProvider in init, so it is shared with other fragments
     * of the same activity.
     */
    internal lateinit var updateViewModel: UpdateViewModel
    /**
     * Decides whether the options sheet offers adding or removing a bookmark. setupBookmarkIcon
     * sets it to true when the article is already stored.
     */
    internal var isBookmarked = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the framework (rotation, process restore), the fragment reads its key and
        // item back from the arguments getInstance wrote them to.
        if (newsKey == null) arguments?.let {
            // Bundle.getLong returns 0 when the key is missing, and callAPI then sends no request
            // because it needs a key above zero.
            newsKey = it.getLong(ARG_NEWS_KEY)
            // getInstance stores a null item as the JSON text "null", which Gson reads back as
            // null, so a missing item stays null here.
            newsItem = GsonFactory.getInstance().fromJson(it.getString(ARG_NEWS_ITEM), NewsGetAllResponse.NewsGetAllResponseItem::class.java)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = FragmentNewsDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init must run first. It creates cosmosViewModel and registers the response observer that
        // callAPI's result depends on.
        init()
        // Passing null fills the header only from the list item. Response data is applied later,
        // and only when no item was supplied.
        setupViews(null)
        // The adapter has to exist before callAPI, because the response handler calls
        // notifyItemRangeInserted on it.
        setupRecyclerView()
        callAPI()
    }


    override fun onResume() {
        super.onResume()


        if (isAdded && requireActivity() != null) {
            // The host is cast to HomeActivity throughout this fragment, so hosting it in any
            // other activity throws a ClassCastException.
            val actionBar = (requireActivity() as HomeActivity).supportActionBar
            if (actionBar != null && actionBar.isShowing) {
                wasToolbarVisible = true
                (activity as HomeActivity).getSupportActionBar()?.hide()
            }

            // The search options are hidden only when they are showing, and the flag remembers
            // this for onStop.
            if ((requireActivity() as HomeActivity).isShowingSearch()) {
                wasSearchViewVisible = true
                (requireActivity() as HomeActivity).hideSearchOptions()
            }
        }
    }

    private fun init() {
        // The toolbar takes its title from whatever the host activity currently reports.
        binding.toolbar.setTitle((requireActivity() as HomeActivity).getToolbarTitle())
        // The bookmark state and options sheet use newsKey and newsItem, which onCreate has
        // already set by this point.
        setupBookmarkIcon()
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }

        updateViewModel = ViewModelProvider(requireActivity()).get(UpdateViewModel::class.java)

        // Scoped to this fragment, so the view model and its pending response outlive a
        // configuration change of the fragment.
        cosmosViewModel = ViewModelProvider(this).get(CosmosViewModel::class.java)

        // Observing with the view lifecycle stops updates once the view is destroyed. A response
        // an earlier view already showed is not replayed into the new list, which asks again.
        cosmosViewModel.getNewsDetailsResponse().observeNew(viewLifecycleOwner) {
            onGetNewsDetailResponse(it)
        }
    }

    /**
     * Called with null from onViewCreated, which uses only newsItem. It is called again with the
     * response only when newsItem was null. Both branches choose the category the same way:
     * subsection name, then the first section's name, then section name, otherwise the category
     * view is hidden. For example, an empty subsection name and sections [Sport] shows "Sport".
     */
    private fun setupViews(newsItemFromAPI: NewsDetailResponse?) {
        newsItem?.let { news ->
            binding.tvNewsTitle.text = news.title
            // The title size is the saved "article_text_size" plus 4; line spacing uses the saved
            // "article_line_spacing" unchanged.
            setArticleTextSize(
                binding.tvNewsTitle,
                SharedPreferenceManager(requireContext()).getFloat("article_text_size")
                    .plus(4)
            )
            setArticleLineSpacing(
                binding.tvNewsTitle,
                SharedPreferenceManager(requireContext()).getFloat("article_line_spacing")
            )

            news.subsection?.name
                ?.takeIf { it.isNotEmpty() }
                ?.let {
                    binding.tvCategory.text = news.subsection?.name
                    visible(binding.tvCategory)
                }
                ?: news.sections
                    ?.takeIf { it.isNotEmpty() && !it[0].name.isNullOrEmpty() }
                    ?.let {
                        binding.tvCategory.text = it[0].name
                        visible(binding.tvCategory)
                    }
                ?: news.section?.name
                    ?.takeIf { it.isNotEmpty() }
                    ?.let {
                        binding.tvCategory.text = news.section?.name
                        visible(binding.tvCategory)
                    } ?: gone(binding.tvCategory)

            // The image is used only when the first image has a non-empty path. The path is
            // prefixed with "https:" both for loading and for the full-screen viewer.
            news.images?.takeIf { it.isNotEmpty() && !it[0].filepath.isNullOrEmpty() }?.let {
                binding.ivNewsThumb.loadImage("https:" + it[0].filepath)
                binding.ivNewsThumb.setOnClickListener {
                    startActivity(
                        Intent(
                            requireActivity(),
                            FullScreenImageActivity::class.java
                        ).putExtra(
                            "ImageUrl",
                            "https:" + newsItem?.images!![0].filepath
                        )
                    )
                }
                // With a non-empty description, ivDescription and ivDescriptionClose toggle the
                // caption panel clImageInfo. Otherwise the info button is hidden. In this branch a
                // missing image leaves clHeaderImage as it is.
                it[0].description?.takeIf { description ->
                    description.isNotEmpty()
                }?.let { _ ->
                    binding.tvNewsImageDesc.text = it[0].description
                    binding.tvNewsImageSourceName.text = it[0].author
                    binding.ivDescription.setOnClickListener {
                        visible(binding.clImageInfo)
                        gone(binding.ivDescription)
                    }
                    binding.ivDescriptionClose.setOnClickListener {
                        gone(binding.clImageInfo)
                        visible(binding.ivDescription)
                    }
                } ?: gone(binding.ivDescription)
            }

            // The Sponsored label depends only on whether a sponsor object is present, not on its
            // contents.
            if (news.sponsor != null) {
                visible(binding.tvSponsored)
            } else {
                gone(binding.tvSponsored)
            }
        }

        // The response branch sets the title and category but does not change the title size or
        // the sponsor label.
        newsItemFromAPI?.let { news ->

            binding.tvNewsTitle.text = news.title

            news.subsection?.name
                ?.takeIf { it.isNotEmpty() }?.let {
                    binding.tvCategory.text = news.subsection?.name
                    visible(binding.tvCategory)
                } ?: news.sections?.takeIf { it.isNotEmpty() && !it[0].name.isNullOrEmpty() }
                ?.let {
                    binding.tvCategory.text = it[0].name
                    visible(binding.tvCategory)
                } ?: news.section?.name
                    ?.takeIf { it.isNotEmpty() }
                    ?.let {
                        binding.tvCategory.text = news.section?.name
                        visible(binding.tvCategory)
                    } ?: gone(binding.tvCategory)


            // The widgets list is non-empty here, because onGetNewsDetailResponse calls this only
            // after checking that, so element 0 exists.
            val widgetType = news.widgets?.get(0)?.type

            // The header image is only shown when the first widget is an image
            if (widgetType == "image") {
                // Unlike the list-item branch, a missing or path-less first image hides the whole
                // header image container.
                news.images?.takeIf { it.isNotEmpty() && !it[0].filepath.isNullOrEmpty() }?.let {
                    binding.ivNewsThumb.loadImage("https:" + it[0].filepath)
                    binding.ivNewsThumb.setOnClickListener {
                        startActivity(
                            Intent(
                                requireActivity(),
                                FullScreenImageActivity::class.java
                            ).putExtra(
                                "ImageUrl",
                                "https:" + news.images!![0].filepath
                            )
                        )
                    }
                    it[0].description?.takeIf { description ->
                        description.isNotEmpty()
                    }?.let { _ ->
                        binding.tvNewsImageDesc.text = it[0].description
                        binding.tvNewsImageSourceName.text = it[0].author
                        binding.ivDescription.setOnClickListener {
                            visible(binding.clImageInfo)
                            gone(binding.ivDescription)
                        }
                        binding.ivDescriptionClose.setOnClickListener {
                            gone(binding.clImageInfo)
                            visible(binding.ivDescription)
                        }
                    } ?: gone(binding.ivDescription)
                } ?: gone(binding.clHeaderImage)
            } else {
                // Any first widget type other than "image", or a null type, hides the header image
                // container.
                gone(binding.clHeaderImage)
            }

        }
    }

    private fun setupRecyclerView() {
        // An empty content type is passed when no item exists. newsKey.toString() yields "null"
        // for a null key. Each tracking lambda reads newsItem when it fires, so an item built
        // later from the response is the one reported.
        newsAdapter = NewsDetailAdapter(
            newsItem?.content_type ?: "",
            newsKey.toString(),
            widgetItemsList,
            { _, _ ->
                (activity as HomeActivity).sendBlueshiftTracking(
                    newsItem,
                    "initial"
                )
            },
            { _ ->
                (activity as HomeActivity).sendBlueshiftTracking(
                    newsItem, "depth"
                )

            },
            { _ ->
                (activity as HomeActivity).sendBlueshiftTracking(
                    newsItem, "end"
                )

            },
            { _ ->

                (activity as HomeActivity).sendBlueshiftTracking(
                    newsItem, "next"
                )
            },
            {
                (activity as HomeActivity).sendBlueshiftTracking(
                    newsItem, "previous"
                )

            },
            {
                (activity as HomeActivity).sendBlueshiftTracking(
                    newsItem, "trending"
                )

            },
            { title, _ ->
                val args = Bundle()
                // The first callback argument is converted to text and sent as "Content_Item_Id"
                // with the "start" analytics event.
                args.putString("Content_Item_Id", title.toString())
                (activity as HomeActivity).sendFirebaseAnalyticsEvent(args, "start")

            },
            OpenFullScreenImageAction(this), OpenSwipeableImagesAction(this), OpenLinkAction(this), OpenVideoAction(this),
            OpenArticleFragmentAction(this), NavigateToLoginAction(this), NavigateToRegisterAction(this)
        )
        // At this point the adapter is bound to the still-empty widgetItemsList.
        binding.rvNewsDetail.adapter = newsAdapter
        binding.rvNewsDetail.layoutManager = LinearLayoutManager(requireContext())
    }


    private fun callAPI() {
        // A null key, a key of 0 or below, or a request already in flight makes this call do
        // nothing.
        if (!loading && newsKey != null && newsKey!! > 0) {
            loading = true
            val request =
                NewsDetailRequest(1, newsKey!!, CosmosWidgetHelper.getAccessToken(requireContext()))
            cosmosViewModel.getNewsDetail(request)
        }
    }

    private fun onGetNewsDetailResponse(result: NewsDetailResponse?) {
        println(result)
        // Cleared before any checks, so a later callAPI can request again even if this response
        // was empty.
        loading = false
        // A null response, or one without widgets, switches to the setNoResultsFound layout and
        // leaves the list untouched.
        if (result != null && !result.widgets.isNullOrEmpty()) {
            setNoErrorMessage()
            initItemList(result)
            if (TenantConfig.getAdmobRewindKey() != null) {
                val listWithAdds = ArrayList<NewsDetailResponse.Widget>()
                // Adverts go before the widget at index 4 and before every index past 6 divisible by 3
                for ((index, widget) in result.widgets!!.withIndex()) {
                    // Index 0 never gets an advert before it. For ten widgets, adverts go before
                    // indexes 4 and 9, giving twelve rows: w0–w3, advert, w4–w8, advert, w9.
                    if (index != 0) {
                        if (index == 4) {
                            val widget = NewsDetailResponse.Widget(type = "advert")
                            listWithAdds.add(widget)
                        } else if (index > 6 && index % 3 == 0) {
                            val widget = NewsDetailResponse.Widget(type = "advert")
                            listWithAdds.add(widget)
                        }

                    }
                    listWithAdds.add(widget)
                }
                // With four widgets or fewer, the loop inserts no advert, so one is appended at
                // the end. For example, three widgets become w0, w1, w2, advert.
                if (!listWithAdds.any { widget -> widget.type == "advert" }) {
                    val widget = NewsDetailResponse.Widget(type = "advert")
                    listWithAdds.add(widget)
                }
                widgetItemsList.addAll(listWithAdds)
                // The whole list, adverts included, is reported as inserted starting at position
                // 0.
                newsAdapter.notifyItemRangeInserted(0, widgetItemsList.size)
            } else {
                widgetItemsList.addAll(result.widgets!!)
                // Without an AdMob key, the widgets are added unchanged and their count is
                // reported as inserted.
                newsAdapter.notifyItemRangeInserted(0, result.widgets!!.size)
            }
            // The header is filled from the API only when no list item was passed in. An item
            // supplied through getInstance takes precedence; without one, the item for tracking and
            // sharing is taken from the response, as OpenArticleFragmentAction builds one.
            if (null == newsItem) {
                setupViews(result)
                // newsKey is non-null here because callAPI sends a request only when it is set.
                newsItem = NewsGetAllResponse.NewsGetAllResponseItem(
                    key = newsKey!!,
                    title = result.title ?: "",
                    subsection = result.subsection,
                    images = result.images,
                    section = result.section,
                    pub_url = result.pub_url
                )
            }

        } else {
            setNoResultsFound()
        }
    }

    /**
     * Fills the secondary titles and the author block from the response. The secondary titles get
     * the saved text size plus 2, so a saved 16 gives 18. Each title is hidden when its text is
     * null or empty.
     */
    private fun initItemList(newsDetailResponse: NewsDetailResponse) {

        if (!newsDetailResponse.title2.isNullOrEmpty()) {
            binding.tvNewsTitle2.text = newsDetailResponse.title2
            setArticleTextSize(
                binding.tvNewsTitle2,
                SharedPreferenceManager(requireContext()).getFloat("article_text_size")
                    .plus(2)
            )
            setArticleLineSpacing(
                binding.tvNewsTitle2,
                SharedPreferenceManager(requireContext()).getFloat("article_line_spacing")
            )
            visible(binding.tvNewsTitle2)
        } else {
            gone(binding.tvNewsTitle2)
        }

        if (!newsDetailResponse.title3.isNullOrEmpty()) {
            binding.tvNewsTitle3.text = newsDetailResponse.title3
            setArticleTextSize(
                binding.tvNewsTitle3,
                SharedPreferenceManager(requireContext()).getFloat("article_text_size")
                    .plus(2)
            )
            setArticleLineSpacing(
                binding.tvNewsTitle3,
                SharedPreferenceManager(requireContext()).getFloat("article_line_spacing")
            )
            visible(binding.tvNewsTitle3)
        } else {
            gone(binding.tvNewsTitle3)
        }

        // The author block is hidden only when both author and authors are null. An empty authors
        // list with a null author still shows the block.
        if (newsDetailResponse.author == null && newsDetailResponse.authors == null) {
            gone(binding.clAuthor)
        } else {
            // With no author object, the first name in authors is shown and the author image is
            // hidden.
            if (newsDetailResponse.author == null && !newsDetailResponse.authors.isNullOrEmpty()) {
                binding.tvAuthorName.text = newsDetailResponse.authors!![0]
                newsDetailResponse.modified?.let { modified ->
                    if (modified > 0)
                        // The date is written only for a modified value above zero. Otherwise
                        // tvNewsDate keeps its layout text.
                        binding.tvNewsDate.text = getArticleDateTime(modified)
                }
                gone(binding.ivNewsAuthor)
            } else {
                // This branch also handles a null author with an empty authors list, in which case
                // the name text is set to null.
                binding.tvAuthorName.text = newsDetailResponse.author?.name
                newsDetailResponse.modified?.let { modified ->
                    kotlin.run {
                        if (modified > 0)
                            binding.tvNewsDate.text = getArticleDateTime(modified)
                    }
                }
                // A non-empty image path is loaded with an "https:" prefix. An empty or missing
                // path hides the author image.
                newsDetailResponse.author?.image?.filepath?.let { filePath ->
                    kotlin.run {

                        if (filePath.isNotEmpty())
                            binding.ivNewsAuthor.loadImage("https:$filePath")
                        else
                            gone(binding.ivNewsAuthor)
                    }
                } ?: gone(binding.ivNewsAuthor)

            }

            visible(binding.clAuthor)
        }

    }

    /**
     * Shows the progress bar and hides the article content.
     */
    private fun setNoResultsFound() {
        visible(binding.loadingProgressBar)
        gone(binding.nsvNewsContent)
    }

    /**
     * Hides the progress bar and shows the article content. It is called once a response with
     * widgets arrives.
     */
    private fun setNoErrorMessage() {
        gone(binding.loadingProgressBar)
        visible(binding.nsvNewsContent)
    }

    override fun onStop() {
        super.onStop()
        // Restores only what onResume hid, using the flags it recorded.
        if (wasToolbarVisible)
            (activity as HomeActivity).supportActionBar?.show()
        if (wasSearchViewVisible)
            (requireActivity() as HomeActivity).showSearchOptions()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home (up) item is handled by onBackPressed and consumed. Other items go to the
        // default handling.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Adds the fragment on top in frame_container and keeps this one beneath it. The back stack
     * entry returns here. The four animations are enter, exit, pop-enter and pop-exit.
     */
    internal fun loadFragment(fragment: Fragment) {
        requireActivity().supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.slide_in_right, R.anim.slide_out_left,
                R.anim.slide_in_left, R.anim.slide_out_right
            )
            .add(R.id.frame_container, fragment)
            .addToBackStack(null).commit()
    }

    private fun setupBookmarkIcon() {
        DbHelper.getInstance().newsArticleDto()
        // The bookmark state is read once from local storage when the view is set up. The bookmark
        // actions are expected to keep isBookmarked current afterwards.
        if (null != newsKey && isArticleExist(newsKey!!)) isBookmarked = true
        binding.ivOptions.setOnClickListener {
            // The sheet is rebuilt on every tap, so it reflects the current isBookmarked and
            // newsItem. Share and appearance are always offered. The bookmark entry appears only
            // when both newsKey and newsItem are present.
            val sheet = ActionsBottomSheetDialog.newBuilder(baseActivity)
            sheet.add(
                R.string.share_article,
                R.drawable.ic_article_share, true, ShareArticleAction(this)
            )
            if (null != newsKey && null != newsItem) {
                if (!isBookmarked) {
                    sheet.add(
                        R.string.add_to_bookmark,
                        R.drawable.ic_bookmark,
                        true,
                        SaveBookmarkAction(this)
                    )
                } else {
                    sheet.add(
                        R.string.remove_from_bookmark,
                        R.drawable.ic_bookmark_fill,
                        true,
                        RemoveBookmarkAction(this)
                    )
                }
            }
            sheet.add(
                R.string.article_appearance,
                R.drawable.ic_article_appearance, true, OpenAppearanceSheetAction(this)
            )
            sheet.show()
        }
    }

    override fun onArticleAppearanceUpdated() {
        // On an appearance change the title gets the saved size plus 4, as on first display. For
        // example, a saved 16 gives 20.
        setArticleTextSize(
            binding.tvNewsTitle,
            SharedPreferenceManager(requireContext()).getFloat("article_text_size").plus(4)
        )
        setArticleLineSpacing(
            binding.tvNewsTitle,
            SharedPreferenceManager(requireContext()).getFloat("article_line_spacing")
        )
        // Rebinds every widget row so the adapter applies the newly saved size and spacing.
        newsAdapter.notifyDataSetChanged()
    }

    companion object {
        private const val ARG_NEWS_KEY = "news_key"
        private const val ARG_NEWS_ITEM = "news_item"

        /**
         * newsItem may be null, in which case the header and the tracking item come from the API
         * response instead.
         */
        fun getInstance(
            newsKey: Long,
            newsItem: NewsGetAllResponse.NewsGetAllResponseItem?
        ): CosmosNewsDetailFragment {
            // Fields are set directly on the new instance before it is attached, and kept in the
            // arguments for the framework to hand to a recreated one.
            return CosmosNewsDetailFragment().apply {
                this.newsKey = newsKey
                this.newsItem = newsItem
                arguments = Bundle().apply {
                    putLong(ARG_NEWS_KEY, newsKey)
                    putString(ARG_NEWS_ITEM, GsonFactory.getInstance().toJson(newsItem))
                }
            }
        }
    }

}
