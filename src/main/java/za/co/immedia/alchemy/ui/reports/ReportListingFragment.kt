/*
 * Shows a pull-to-refresh list of lab reports and lets the user open one in
 * PatientReportHistoryActivity. Dagger injects a presenter and an adapter in onCreate. Each
 * refresh clears the adapter and asks the presenter for reports, passing a shared
 * CompositeSubscription and the current search query. The presenter answers through the
 * ReportsView callbacks, which switch between three areas: the list, the empty/error message and
 * the login prompt. Search text from the host activity arrives through SharedViewModel, and each
 * new value starts a fresh fetch.
 */
package za.co.immedia.alchemy.ui.reports

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import fr.castorflex.android.smoothprogressbar.SmoothProgressDrawable
import javax.inject.Inject
import rx.subscriptions.CompositeSubscription
import za.co.immedia.alchemy.App
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.adapters.ReportsAdapter
import za.co.immedia.alchemy.databinding.FragmentReportListingBinding
import za.co.immedia.alchemy.di.AlchemyGloballabsModule
import za.co.immedia.alchemy.di.AlchemyModule
import za.co.immedia.alchemy.di.interfaces.DaggerAlchemyGloballabsComponent
import za.co.immedia.alchemy.mix.viewmodels.SharedViewModel
import za.co.immedia.alchemy.models.reports.GlobalLabsReport
import za.co.immedia.alchemy.ui.base.BaseFragment
import za.co.immedia.alchemy.ui.home.HomeActivity
import za.co.immedia.alchemy.ui.reports.interfaces.ReportsPresenter
import za.co.immedia.alchemy.ui.reports.interfaces.ReportsView

/**
 * Must be attached to a context that implements OnFragmentInteractionListener, and onResume
 * expects the activity to be a HomeActivity.
 */
class ReportListingFragment : BaseFragment(), ReportsView, ReportsAdapter.ReportsAdapterInteractor, SwipeRefreshLayout.OnRefreshListener {
    @JvmField
    @Inject
    var mReportsPresenter: ReportsPresenter? = null
    private var mListener: OnFragmentInteractionListener? = null
    @JvmField
    @Inject
    var mReportsAdapter: ReportsAdapter? = null
    /**
     * Bound to the looper of the thread that creates the fragment. The !! throws if that thread
     * has no looper.
     */
    private val mHandler = Handler(Looper.myLooper()!!)
    /**
     * These four runnables are built in onCreateView because they capture binding. Any start or
     * stop loader call before then throws, because the lateinit fields are still unset.
     */
    private lateinit var mRunStartRefreshLoader: Runnable
    private lateinit var mRunStopRefreshLoader: Runnable
    private lateinit var mRunStartPagingLoader: Runnable
    private lateinit var mRunStopPagingLoader: Runnable
    var mCompositeSubscription: CompositeSubscription? = null
    private lateinit var binding: FragmentReportListingBinding
    /**
     * Sent with every fetch. It is set either by newInstance(searchQuery) or by the
     * SharedViewModel observer.
     */
    private  var searchedQuery : String = ""
    private lateinit var sharedViewModel : SharedViewModel

    /**
     * The injected members come from a component built on top of the app-wide
     * App.alchemyComponent. This fragment itself is passed into AlchemyGloballabsModule, along
     * with the context and analyticsTracker.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val alchemyComponent = App.alchemyComponent
        DaggerAlchemyGloballabsComponent.builder()
                .alchemyModule(AlchemyModule(context))
                .alchemyGloballabsModule(AlchemyGloballabsModule(context, this, analyticsTracker))
                .alchemyComponent(alchemyComponent)
                .build().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding =
                FragmentReportListingBinding.inflate(inflater, container, false)
        mRunStartRefreshLoader = Runnable { binding.fragmentReportsSwipeToRefresh?.isRefreshing = true }
        mRunStopRefreshLoader = Runnable { binding.fragmentReportsSwipeToRefresh?.isRefreshing = false }
        mRunStartPagingLoader = Runnable { binding.fragmentReportsListingSmoothProgress?.progressiveStart() }
        mRunStopPagingLoader = Runnable { binding.fragmentReportsListingSmoothProgress?.progressiveStop() }
        return binding.root
    }

    /**
     * Logs the screen view only when a tracker is present. The cast with !! throws if the host is
     * not a HomeActivity.
     */
    override fun onResume() {
        super.onResume()
        if (analyticsTracker != null) {
            analyticsTracker!!.sendFirebaseScreenView(resources.getString(R.string.screen_name_reports))
        }
        (activity as HomeActivity?)!!.showSearchOptions()
    }

    /**
     * Wires the list and loaders and starts the first fetch. A new CompositeSubscription is
     * created here because onDestroyView unsubscribed the previous one. An unsubscribed RxJava 1
     * CompositeSubscription at once unsubscribes anything added to it later, so it cannot be
     * reused.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mCompositeSubscription = CompositeSubscription()
        setupSwipeRefreshLayout()
        binding.fragmentReportsListingSmoothProgress.visibility = View.GONE
        // The paging bar takes up space only between progressiveStart and progressiveStop. It is
        // GONE at rest.
        binding.fragmentReportsListingSmoothProgress.setSmoothProgressDrawableCallbacks(object : SmoothProgressDrawable.Callbacks{
            override fun onStart() {
                binding.fragmentReportsListingSmoothProgress.visibility = View.VISIBLE
            }

            override fun onStop() {
                binding.fragmentReportsListingSmoothProgress.visibility = View.GONE
            }
        })
        binding.idReportsListView.setLayoutManager(LinearLayoutManager(context))
        mReportsAdapter!!.setReportsAdapterInteractor(this, false)
        binding.idReportsListView.setAdapter(mReportsAdapter)
        binding.idReportsListView.addItemDecoration(HorizontalDividerItemDecoration.Builder(requireContext())
            .color(Color.WHITE)
            .marginResId(R.dimen.margin_x_small, R.dimen.margin_x_small)
            .build())
        // The first fetch uses whatever query is already held. That is empty by default, or the
        // value given to newInstance.
        onRefresh()

        //receive the search query from Home Activity directly
        sharedViewModel = ViewModelProvider(requireActivity()).get(SharedViewModel::class.java)
        // Bound to the view lifecycle, so nothing is delivered once the view is destroyed. Every
        // value replaces the query, even one preset by newInstance, and triggers a full refresh.
        sharedViewModel.getSearchText().observe(viewLifecycleOwner) { text: String ->
            searchedQuery = text
            onRefresh()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Fetches still running would deliver to this view after it is gone.
        mCompositeSubscription?.unsubscribe()
    }

    /**
     * Fails fast with a RuntimeException so that showLoginRequired can always reach the host once
     * attached.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnFragmentInteractionListener) {
            mListener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    /**
     * The receiving activity reads the name, id and lab number under the companion keys. It also
     * gets the search flag, which tells it whether the row came from search results.
     */
    override fun onItemSelected(report: GlobalLabsReport, isFromSearch: Boolean) {
        val intent = Intent(activity, PatientReportHistoryActivity::class.java)
        val bundle = Bundle()
        bundle.putString(EXTRA_NAME, report.name)
        bundle.putString(EXTRA_ID, report.id)
        bundle.putString(EXTRA_LAB, report.labNumber)
        bundle.putBoolean(ARG_IS_FROM_SEARCH, isFromSearch)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * Shows the list and hides both the empty view and the login view before handing the reports
     * to the adapter.
     */
    override fun updateReportListingForPriority(reports: ArrayList<GlobalLabsReport>) {
        removeEmptyView()
        removeLoginView()
        binding.idReportsListView?.visibility = View.VISIBLE
        mReportsAdapter!!.setReports(reports)
    }

    /**
     * Marks the adapter as showing search results. The cast assumes the presenter passes a mutable
     * list, such as an ArrayList.
     */
    override fun showSearchPatientList(patientList: List<GlobalLabsReport>) {
        removeEmptyView()
        mReportsAdapter!!.setIsFromSearch(true)
        mReportsAdapter!!.setReports(patientList as MutableList<GlobalLabsReport>)
    }

    /**
     * Changes visibility only when the view is not already GONE.
     */
    private fun removeEmptyView() {
        if (binding.includeEmptyViewContainer.root.visibility == View.VISIBLE ||
                binding.includeEmptyViewContainer.root.visibility == View.INVISIBLE)
            binding.includeEmptyViewContainer.root.visibility = View.GONE
    }

    private fun removeLoginView() {
        if (binding.includeUserLoginViewContainer.root.visibility == View.VISIBLE ||
                binding.includeUserLoginViewContainer.root.visibility == View.INVISIBLE)
            binding.includeUserLoginViewContainer.root.visibility = View.GONE

    }

    /**
     * Reuses the empty-view text area to show the error message in place of the list.
     */
    override fun showError(message: String) {
        removeLoginView()
        binding.recentReportsRecyclerViewContainer.visibility = View.GONE
        binding.includeEmptyViewContainer.root.visibility = View.VISIBLE
        binding.includeEmptyViewContainer.fragmentEmptyViewTextView.text = message
    }

    /**
     * Exactly one area ends up visible. isShow selects the empty message and hides the list, while
     * false shows the list. isSearch picks the no-results text over the empty-list text.
     */
    override fun showEmptyView(isShow: Boolean, isSearch: Boolean) {
        if (isShow) {
            binding.recentReportsRecyclerViewContainer.visibility = View.GONE
            binding.includeEmptyViewContainer.root.visibility = View.VISIBLE
            binding.includeUserLoginViewContainer.root.visibility = View.GONE
            var message: String = getString(R.string.label_empty_report_list)
            if (isSearch) {
                message = getString(R.string.no_search_items_found_message)
            }
            binding.includeEmptyViewContainer.fragmentEmptyViewTextView.text = message
        } else {
            binding.recentReportsRecyclerViewContainer.visibility = View.VISIBLE
            binding.includeEmptyViewContainer.root.visibility = View.GONE
            binding.includeUserLoginViewContainer.root.visibility = View.GONE
        }
    }

    /**
     * The click listener checks mListener at click time, because the fragment may be detached by
     * then.
     */
    override fun showLoginRequired() {
        binding.recentReportsRecyclerViewContainer.visibility = View.GONE
        binding.includeEmptyViewContainer.root.visibility = View.GONE
        binding.includeUserLoginViewContainer.root.visibility = View.VISIBLE
        binding.includeUserLoginViewContainer.loginPromptButton.setOnClickListener { if (mListener != null) mListener!!.navigateToLoginScreen() }
    }

    /**
     * Loader changes are posted rather than applied directly. Starts wait 50 ms and stops wait
     * 1000 ms, and nothing cancels them. For example, if start and then stop are called 10 ms
     * apart, the spinner appears at 50 ms and hides at about 1010 ms. So a fast fetch still shows
     * the spinner for close to a second, and a stop can never overtake its start.
     */
    override fun startRefreshLoader() {
        mHandler.postDelayed(mRunStartRefreshLoader, 50)
    }

    override fun startPagingLoader() {
        mHandler.postDelayed(mRunStartPagingLoader, 50)
    }

    override fun stopRefreshLoader() {
        mHandler.postDelayed(mRunStopRefreshLoader, 1000)
    }

    override fun stopPagingLoader() {
        mHandler.postDelayed(mRunStopPagingLoader, 1000)
    }

    /**
     * Called by a swipe, by onViewCreated and by each search change. It restores the list area,
     * clears the old rows, and refetches into the shared subscription, so onDestroyView can cancel
     * every pending fetch together.
     */
    override fun onRefresh() {
        removeEmptyView()
        removeLoginView()
        binding.recentReportsRecyclerViewContainer.visibility = View.VISIBLE
        if (mCompositeSubscription == null) {
            mCompositeSubscription = CompositeSubscription()
        }
        mReportsAdapter!!.clearReports()
        // Both branches send the presenter the current query, and an empty query goes as "".
        if(searchedQuery.isEmpty()){
            mReportsPresenter!!.fetchRecentReports(mCompositeSubscription!!,"")
        }
        else{
            mReportsPresenter!!.fetchRecentReports(mCompositeSubscription!!,searchedQuery)
        }

    }

    /**
     * A pull gesture routes to onRefresh, because the fragment registers itself as the listener.
     */
    private fun setupSwipeRefreshLayout() {
        binding.fragmentReportsSwipeToRefresh.setColorSchemeResources(R.color.colorPrimaryDark, R.color.colorAccent)
        binding.fragmentReportsSwipeToRefresh.setOnRefreshListener(this)
    }
    /**
     * Contract the host activity must implement, which onAttach checks.
     */
    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri?)
        fun navigateToLoginScreen()
    }

    /**
     * The EXTRA and ARG keys name the intent extras that onItemSelected sends to
     * PatientReportHistoryActivity.
     */
    companion object {
        const val EXTRA_NAME = "extra_name"
        const val EXTRA_ID = "extra_id"
        const val ARG_IS_FROM_SEARCH = "ARG_IS_FROM_SEARCH"
        const val EXTRA_LAB = "extra_lab"
        fun newInstance(): ReportListingFragment {
            return ReportListingFragment()
        }
        @JvmStatic
        fun newInstance(searchQuery : String): ReportListingFragment {
            val fragment = ReportListingFragment()
            fragment.searchedQuery = searchQuery
            return fragment
        }
    }
}
