/*
 * Shows the user's bookmarked articles in a list, or an empty-state view when there are none.
 * onViewCreated runs init, setupRecyclerView and getOfflineNews in that order, because
 * getOfflineNews uses the adapter that setupRecyclerView builds. init also observes the
 * activity-scoped UpdateViewModel, so any change to updateBoolean reloads the list. Each load
 * copies the stored entities into response items for the adapter. Tapping a row pushes a detail
 * fragment onto the back stack.
 */
package za.co.immedia.alchemy.cosmos.news

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import java.util.ArrayList
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.cosmos.adapter.ArticleListAdapter
import za.co.immedia.alchemy.cosmos.viewmodel.UpdateViewModel
import za.co.immedia.alchemy.databinding.FragmentCosmosOfflineNewsListBinding
import za.co.immedia.alchemy.dlc.database.entities.NewsArticleEntity
import za.co.immedia.alchemy.remote.model.news.NewsGetAllResponse.NewsGetAllResponseItem
import za.co.immedia.alchemy.ui.base.BaseFragment
import za.co.immedia.alchemy.ui.home.HomeActivity
import za.co.immedia.alchemy.utils.gone
import za.co.immedia.alchemy.utils.visible
import za.co.immedia.alchemy.utils.cosmos_utils.getBookmarkedArticleList

class CosmosOfflineNewsListFragment : BaseFragment() {

    private lateinit var binding: FragmentCosmosOfflineNewsListBinding
    /**
     * Holds the bookmarks from the last load and starts as an empty ArrayList.
     */
    private var articleList: List<NewsArticleEntity> = ArrayList()
    private lateinit var articleListAdapter: ArticleListAdapter

    companion object {
        fun getInstance(): CosmosOfflineNewsListFragment {
            return CosmosOfflineNewsListFragment()
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentCosmosOfflineNewsListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
        setupRecyclerView()
        getOfflineNews()
    }


    private fun init() {
        (activity as HomeActivity).supportActionBar?.title =
            getString(R.string.menu_bookmark)
        // The ViewModel is obtained from requireActivity(), so every fragment in the activity
        // shares the same UpdateViewModel, and an update posted elsewhere reaches this observer.
        val model = ViewModelProvider(requireActivity()).get(UpdateViewModel::class.java)
        // Observing with viewLifecycleOwner ties the observer to the view, so it is removed when
        // the view is destroyed and is not stacked again on each onViewCreated.
        model.updateBoolean.observe(viewLifecycleOwner, {
            getOfflineNews()
        })
    }

    private fun getOfflineNews() {
        (articleList as ArrayList<*>).clear()
        articleList = getBookmarkedArticleList()
        // On no bookmarks the adapter is cleared as well, so rows from an earlier load do not
        // remain behind the empty view.
        if (articleList.isEmpty()) {
            articleListAdapter.clear()
            setNoResultsFound()
        } else if (articleList.isNotEmpty()) {
            setNoErrorMessage()

            val newsList: ArrayList<NewsGetAllResponseItem> = ArrayList()

            // Only these nine fields of each entity's newsItem are copied into the new item; for
            // example, two stored bookmarks become a two-item newsList in the same order.
            articleList.forEach {
                val newsItem = NewsGetAllResponseItem(
                    title = it.newsItem.title,
                    content_type = it.newsItem.content_type,
                    subsection = it.newsItem.subsection,
                    sections = it.newsItem.sections,
                    section = it.newsItem.section,
                    sponsor = it.newsItem.sponsor,
                    count_video = it.newsItem.count_video,
                    key = it.newsItem.key,
                    images = it.newsItem.images
                )

                newsList.add(newsItem)
            }
            // Clearing before adding replaces the rows, so repeated reloads from the observer do
            // not append duplicates.
            articleListAdapter.clear()
            articleListAdapter.addItems(newsList)

        } else {
            articleListAdapter.clear()
            setNoResultsFound()
        }
    }

    private fun setupRecyclerView() {
        // The adapter starts with an empty list and is filled later by getOfflineNews. Its click
        // callback ignores position and opens the detail screen with the tapped item's key and the
        // item itself.
        articleListAdapter = ArticleListAdapter(
            ArrayList(), { newsItem, position ->
                loadFragment(
                    CosmosNewsDetailFragment.getInstance(newsItem.key,
                        newsItem
                    )
                )
            }
        )

        binding.recyclerView.adapter = articleListAdapter
        binding.recyclerView.addItemDecoration(
            DividerItemDecoration(
                requireContext(),
                DividerItemDecoration.VERTICAL
            )
        )
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
    }


    private fun setNoErrorMessage() {
        binding.emptyView.gone()
        binding.recyclerView.visible()
    }

    /**
     * Swaps the list for the empty view and fills it with the no-bookmarks title and the general
     * no-content message.
     */
    private fun setNoResultsFound() {
        binding.emptyView.visible()
        binding.recyclerView.gone()
        binding.emptyView.setNoResultsFound()
        binding.emptyView.setTitle(R.string.no_bookmarks_found)
        binding.emptyView.setMessage(R.string.no_content_found_body)
    }

    /**
     * add is used rather than replace, so this list stays under the detail screen. addToBackStack
     * lets Back pop the detail, which plays the last two animations as the reverse slide.
     */
    private fun loadFragment(fragment: Fragment) {
        requireActivity().supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
            .add(R.id.frame_container, fragment).addToBackStack(null)
            .commit()
    }
}
