/*
 * Shows a paged, pull-to-refresh list of news articles for the tenant's publication. The list can
 * be filtered by free-text search from an activity-scoped SharedViewModel, or by a section or
 * subsection picked in a bottom sheet. A refresh clears the adapter, resets paging to page 1, asks
 * for the sections once and requests the first page of news. Scrolling near the end requests later
 * pages with the same filters. Responses arrive through LiveData observers on CosmosViewModel,
 * which clear the loading flag, advance nextPage and may interleave advert placeholders.
 */
package za.co.immedia.alchemy.cosmos.news

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.cosmos.adapter.ArticleListAdapter
import za.co.immedia.alchemy.cosmos.helper.CosmosWidgetHelper
import za.co.immedia.alchemy.cosmos.ui.bottomsheet.NewsCategoriesBottomSheet
import za.co.immedia.alchemy.cosmos.viewmodel.CosmosViewModel
import za.co.immedia.alchemy.databinding.FragmentCosmosNewsListBinding
import za.co.immedia.alchemy.mix.listeners.NewsCategoryActionListener
import za.co.immedia.alchemy.mix.viewmodels.SharedViewModel
import za.co.immedia.alchemy.ondemand.ui.EndlessRecyclerViewScrollListener
import za.co.immedia.alchemy.remote.model.news.NewsGetAllRequest
import za.co.immedia.alchemy.remote.model.news.NewsGetAllResponse
import za.co.immedia.alchemy.remote.model.news.NewsSectionRequest
import za.co.immedia.alchemy.remote.model.news.NewsSectionResponse
import za.co.immedia.alchemy.remote.model.news.NewsSectionResponse.NewsSectionResponseSubList
import za.co.immedia.alchemy.ui.base.BaseFragment
import za.co.immedia.alchemy.ui.home.HomeActivity
import za.co.immedia.alchemy.utils.TenantConfig
import za.co.immedia.alchemy.utils.browserIntent
import za.co.immedia.alchemy.utils.gone
import za.co.immedia.alchemy.utils.visible

class CosmosNewsListFragment: BaseFragment(), SwipeRefreshLayout.OnRefreshListener,
    NewsCategoryActionListener {

    private lateinit var binding: FragmentCosmosNewsListBinding
    private lateinit var articleListAdapter: ArticleListAdapter

    /**
     * Stays null until sections arrive. While null, the filter button does nothing and
     * getAllSection requests the sections again. Once set, it is never requested again for this
     * fragment instance.
     */
    private var newsSectionResponse: ArrayList<NewsSectionResponseSubList.NewsSectionResponseSubListItem>? = null

    private lateinit var cosmosViewModel: CosmosViewModel

    /**
     * Holds the page the next request will ask for. It is reset to 1 on refresh and increased only
     * when a non-empty page arrives, so a value of 1 in setNoResultsFound means the first page
     * came back empty.
     */
    private var nextPage = 1
    private var searchedQuery = ""

    /**
     * Section and subsection filters are kept mutually exclusive: choosing one clears the other,
     * and closing the chip clears both. Both empty means no category filter.
     */
    private var section =""
    private var subsection =""
    /**
     * Shared by refresh and load-more, so neither starts a news request while another from either
     * path is outstanding. It is cleared only in onGetNewsList.
     */
    private var loading = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCosmosNewsListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


            // The order matters: init creates cosmosViewModel and registers the observers, and
            // setupRecyclerView creates articleListAdapter. getAllSection uses all of these.
            init()
            setupRecyclerView()
            getAllSection()

    }

    private fun init() {
        binding.swipeRefresh.setOnRefreshListener(this)

        cosmosViewModel = ViewModelProvider(this).get(
            CosmosViewModel::class.java)

        cosmosViewModel.newsResponse.observe(viewLifecycleOwner) {
            onGetNewsList(it)
        }

        cosmosViewModel.newsSectionResponse.observe(viewLifecycleOwner) {
            // onGetSections reads result[0], so an empty or null response is skipped here.
            if(it?.isNotEmpty() == true)  {
                onGetSections(it)
            }
        }

        val sharedViewModel =
            ViewModelProvider(requireActivity()).get(SharedViewModel::class.java)
        binding.chipSearchText.setOnCloseIconClickListener {
            gone(binding.chipSearchText)
            section =""
            subsection =""
            onRefresh()
        }

        // A refresh happens only when the query actually changes. An empty query reloads only if a
        // search was active, which returns the list to unfiltered results.
        sharedViewModel.searchText.observe(viewLifecycleOwner, Observer { query ->
            if (query.isNotEmpty()) {
                if (searchedQuery != query) {
                    searchedQuery = query
                    onRefresh()
                }
            } else {
                if (searchedQuery.isNotEmpty()) {
                    searchedQuery = query
                    onRefresh()
                }
            }
        })

        setupFilter()
    }

    private fun setupFilter() {
        (requireActivity() as HomeActivity).getFilter().setOnClickListener {
            // Categories are only available once the sections have been loaded
            val categories = newsSectionResponse ?: return@setOnClickListener
            NewsCategoriesBottomSheet.newBuilder(baseActivity as AppCompatActivity)
                .setCategories(categories)
                .setCategorySelectedListener(this@CosmosNewsListFragment)
                .setCancelable(false)
                .show()
        }
    }

    private fun onGetSections(result: NewsSectionResponse?) {
        if (result != null) {
            // Only the first sub-list is used, and entries flagged hideInApp are dropped before
            // they reach the category sheet.
            newsSectionResponse = (result[0].filter { !it.hideInApp } as ArrayList<NewsSectionResponseSubList.NewsSectionResponseSubListItem>?)
            setHasOptionsMenu(true)
        }
    }

    private fun setupRecyclerView() {
        articleListAdapter = ArticleListAdapter(ArrayList()) { article: NewsGetAllResponse.NewsGetAllResponseItem, position: Int ->
            loadFragment(CosmosNewsDetailFragment.getInstance(article.key, article))
        }

        binding.feedRecyclerView.adapter = articleListAdapter
        binding.feedRecyclerView.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        val layoutManager = LinearLayoutManager(requireContext())
        binding.feedRecyclerView.layoutManager = layoutManager

        binding.feedRecyclerView.addOnScrollListener(
            object : EndlessRecyclerViewScrollListener(layoutManager) {
                // The listener's page argument is ignored; the request uses the nextPage field so
                // paging stays consistent with refreshes. Scrolls that arrive while a request is
                // outstanding are dropped.
                override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {

                    if (!loading) {
                        visible(binding.loadingIndicator)
                        loading = true

                        cosmosViewModel.getAllNews(
                            NewsGetAllRequest(mediaPlainText = false,
                            expand = listOf("widgets","related_articles","plain_text"),
                        category = TenantConfig.getNewsPublicationName(), nextPage, searchedQuery, section, subsection, CosmosWidgetHelper.getAccessToken(
                                requireContext()
                            )))
                    }
                }
            })
    }

    private fun getAllSection() {
        // If a request is outstanding, the whole refresh is dropped, including the search or
        // category change that triggered it.
        if (!loading) {
            println("API called from news list")
            binding.swipeRefresh.isRefreshing = true
            // The adapter is cleared before the request so the first page replaces the old list
            // instead of being appended to it.
            articleListAdapter.clear()
            nextPage = 1
            loading = true
            setFetchingContent()

            if (newsSectionResponse == null) {
                val category = TenantConfig.getNewsPublicationName()
                cosmosViewModel.getAllSection(NewsSectionRequest(category))
            }

            cosmosViewModel.getAllNews(
                NewsGetAllRequest(mediaPlainText = false,
                expand = listOf("widgets","related_articles","plain_text"),
                category = TenantConfig.getNewsPublicationName(), nextPage, searchedQuery, section, subsection, CosmosWidgetHelper.getAccessToken(
                    requireContext()
                )))
        }
    }

    private fun setFetchingContent() {
        binding.emptyView.setFetchingContent()
        gone(binding.feedRecyclerView)
        visible(binding.emptyContainer)
    }

    private fun setNoErrorMessage() {
        gone(binding.emptyContainer)
        visible(binding.feedRecyclerView)
    }

    private fun onGetNewsList(result: NewsGetAllResponse?) {
        // Loading state and both spinners are cleared for every response, empty or not, so further
        // scrolling can fetch again.
        loading = false
        gone(binding.loadingIndicator)

        binding.swipeRefresh.isRefreshing = false
        // An empty page shows the empty state only on page 1. On later pages the existing list
        // stays, and nextPage is not advanced, so the next scroll asks for the same page again.
        if (result.isNullOrEmpty()) {
            setNoResultsFound()
        } else {
            if (result.isNotEmpty()) {
                setNoErrorMessage()

                if (TenantConfig.getAdmobRewindKey() != null) {
                    // Insert advert placeholders between the articles
                    val newsList = arrayListOf<NewsGetAllResponse.NewsGetAllResponseItem>()
                    result.forEachIndexed { index, newsGetAllResponseItem ->
                        newsList.add(newsGetAllResponseItem)

                        // Advert placeholders follow the articles at indices 3, 6, 9, 12 and so
                        // on. For a 10-article page (indices 0–9) this gives 13 items, with
                        // adverts after the 4th, 7th and 10th articles.
                        if (index != 0 && (index == 3 || (index > 5 && index % 3 == 0))) {
                            newsList.add(NewsGetAllResponse.NewsGetAllResponseItem(isAdvert = true))
                        }
                    }

                    val hasAdvert = newsList.any { it.isAdvert}

                    // Pages of three or fewer articles never reach index 3, so a single advert is
                    // appended at the end instead. For example, 2 articles become article,
                    // article, advert.
                    if (hasAdvert.not())
                        newsList.add(NewsGetAllResponse.NewsGetAllResponseItem(isAdvert = true))

                    articleListAdapter.addItems(newsList)
                } else {
                    articleListAdapter.addItems(result)
                }

                // The next page is advanced only after a non-empty page has been added.
                nextPage += 1
            } else {
                setNoResultsFound()
            }
        }
    }

    private fun setNoResultsFound() {
        // An empty later page just means the end of the results, so the populated list is left
        // visible.
        if (nextPage != 1) {
            return
        }

        visible(binding.emptyContainer)
        gone(binding.feedRecyclerView)
        binding.emptyView.setNoResultsFound()

        // When a search is active, the message names the query so the user can see which search
        // had no results.
        if (searchedQuery != "") {
            binding.emptyView.setMessage("${getString(R.string.no_search_results_found_body)} '$searchedQuery'")
        } else {
            binding.emptyView.setMessage(getString(R.string.no_content_found_body))
        }
    }

    override fun onRefresh() {
        getAllSection()
    }

    private fun loadFragment(fragment: Fragment) {
        // The detail fragment is added on top rather than replacing this one, and the transaction
        // goes on the back stack, so Back returns to this list with its state kept. The four
        // animations are enter, exit, pop-enter and pop-exit.
        requireActivity().supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right).add(R.id.frame_container, fragment).addToBackStack(null).commit()
    }

    companion object {
        fun getInstance(): CosmosNewsListFragment {
            return CosmosNewsListFragment()
        }
    }

    override fun onResume() {
        super.onResume()
        if (isAdded && requireActivity() != null) {
            // Clearing searchedQuery means any later non-empty query differs from it and triggers
            // a refresh. The list itself is not reloaded here.
            searchedQuery = ""
            (requireActivity() as HomeActivity).clearSearch()
            (requireActivity() as HomeActivity).showSearchOptions()
            (requireActivity() as HomeActivity).showSearchFilterOption()
        }
    }
    /**
     * The activity's search and filter controls are hidden whenever this list is not in the
     * foreground, including while the detail fragment is on top.
     */
    override fun onPause() {
        super.onPause()
        if (isAdded && requireActivity() != null) {
            (requireActivity() as HomeActivity).hideSearchOptions()
            (requireActivity() as HomeActivity).hideSearchFilterOption()
        }
    }

    override fun onStop() {
        super.onStop()
        if (isAdded && requireActivity() != null) {
            (requireActivity() as HomeActivity).hideSearchOptions()
            (requireActivity() as HomeActivity).hideSearchFilterOption()
        }
    }

    /**
     * A category that carries a link opens it in the browser and leaves the current filter
     * unchanged. Otherwise it becomes the section filter, the chip shows its name and the list
     * reloads from page 1.
     */
    override fun onCategorySelected(parentItem: NewsSectionResponseSubList.NewsSectionResponseSubListItem) {
         if (parentItem.link.isNullOrEmpty()) {
            subsection =""
            section =parentItem.id
            visible(binding.chipSearchText)
            binding.chipSearchText.text = parentItem.name
            onRefresh()
        } else {
            requireContext().browserIntent(parentItem.link)
        }
    }

    /**
     * This mirrors onCategorySelected for subsections. The parameter shadows the section field, so
     * this.section is needed to clear the section filter.
     */
    override fun onSubCategorySelected(section: NewsSectionResponseSubList.NewsSectionResponseSubListItem.Section) {
    if (section.link.isNullOrEmpty()) {
        this.section =""
        subsection =section.id
        visible(binding.chipSearchText)
        binding.chipSearchText.text = section.name
        onRefresh()
    } else {
        requireContext().browserIntent(section.link)
    }

    }
}
