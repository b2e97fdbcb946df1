/*
 * Shows a paged list of on-demand videos for one feed, optionally filtered by a search query, and
 * copies each loaded page into the host MixItemVideoActivity's own video list. onViewCreated
 * registers the view model observer, builds the adapter and requests the first page. Each response
 * goes through onGetSBCVideoData, which appends items, advances nextPage and clears the loading
 * flag that the scroll listener checks before asking for more. The per-item options button opens a
 * bottom sheet whose actions start or cancel a download, share the item and queue a telemetry
 * event, or delete offline content. The host activity is cast to MixItemVideoActivity, so the
 * fragment only works inside that activity.
 */
package za.co.immedia.alchemy.ondemand.ui

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.UUID
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.FragmentOnDemandListBinding
import za.co.immedia.alchemy.dlc.DownloadTasks
import za.co.immedia.alchemy.dlc.database.OfflineContentDbCache
import za.co.immedia.alchemy.dlc.database.entities.OfflineContent
import za.co.immedia.alchemy.factory.GsonFactory
import za.co.immedia.alchemy.mix.utils.MixContentUtil
import za.co.immedia.alchemy.mix.utils.MixDownloadUtil
import za.co.immedia.alchemy.mix.utils.OnDemandDownloadUtil
import za.co.immedia.alchemy.models.TelemetryOrigin
import za.co.immedia.alchemy.models.TelemetryOriginAction
import za.co.immedia.alchemy.models.TelemetryPlatform
import za.co.immedia.alchemy.ondemand.adapter.OnDemandVideoProgramListAdapter2
import za.co.immedia.alchemy.ondemand.pojo.OnDemandVideoDetailResponse
import za.co.immedia.alchemy.ondemand.viewmodel.OnDemandViewModel
import za.co.immedia.alchemy.remote.model.mix.MixContentModel
import za.co.immedia.alchemy.telemetry.database.entities.QueuedTelemetry
import za.co.immedia.alchemy.telemetry.viewmodels.TelemetryViewModelV2
import za.co.immedia.alchemy.ui.base.BaseFragment
import za.co.immedia.alchemy.ui.bottomsheets.ActionsBottomSheetDialog
import za.co.immedia.alchemy.ui.components.CustomDialog
import za.co.immedia.alchemy.ui.login.LoginActivity
import za.co.immedia.alchemy.utils.Device
import za.co.immedia.alchemy.utils.NetworkInterfaceManager
import za.co.immedia.alchemy.utils.fileSizeInMBString
import za.co.immedia.alchemy.utils.gone
import za.co.immedia.alchemy.utils.observeNew
import za.co.immedia.alchemy.utils.settings.SettingsHelper
import za.co.immedia.alchemy.utils.visible
import za.co.immedia.helperkit.helper.DateHelper
import za.co.immedia.helperkit.telemetry.models.TelemetryModel
import za.co.immedia.helperkit.utils.NetworkUtils
import za.co.immedia.helperkit.utils.Settings

class OnDemandVideoProgramListFragment : BaseFragment() {

    /**
     * Built in setupRecyclerView from feedContentList; the code changes that list and then calls
     * notifyDataSetChanged on this adapter.
     */
    lateinit var sbcVideoProgramListAdapter: OnDemandVideoProgramListAdapter2
    /**
     * Holds the items of every page loaded so far, in order; it grows by one page per non-empty
     * response and is cleared only when the search chip is closed.
     */
    private var feedContentList: ArrayList<MixContentModel> = arrayListOf()
    private lateinit var binding: FragmentOnDemandListBinding
    private lateinit var onDemandViewModel: OnDemandViewModel
    private lateinit var settings: Settings
    private lateinit var networkInterfaceManager: NetworkInterfaceManager
    private lateinit var settingsHelper: SettingsHelper
    private lateinit var telemetryViewModelV2: TelemetryViewModelV2
    private lateinit var feedId: String
    /**
     * Empty means no filter; it is passed as the third argument of every getByCategoryId call.
     */
    private var searchedQuery = ""
    /**
     * Zero-based index of the next page to request; it rises only after a non-empty page arrives,
     * so a null or empty response makes the next scroll ask for the same page again.
     */
    private var nextPage = 0
    /**
     * True while a request is in flight, so onLoadMore cannot send duplicates; onGetSBCVideoData
     * resets it for every response, null included.
     */
    private var loading = false
    /**
     * totalCount from the last non-empty page; while it is 0, before the first page arrives,
     * onLoadMore requests nothing.
     */
    private var totalVideoItems = 0
    private lateinit var layoutManager: LinearLayoutManager

    companion object {
        /**
         * The values go in the arguments, so a fragment the system recreates reads them back in
         * onCreate, before onViewCreated reads them.
         */
        fun getInstance(feedId: String, searchedQuery: String): OnDemandVideoProgramListFragment {
            return OnDemandVideoProgramListFragment().apply {
                arguments = Bundle().apply {
                    putString("search", searchedQuery)
                    putString("feed", feedId)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        searchedQuery = requireArguments().getString("search", "")
        // The !! throws if the arguments carry no feed id, so the fragment has to be made through
        // getInstance.
        feedId = requireArguments().getString("feed")!!
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentOnDemandListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        settings = Settings(applicationContext)
        networkInterfaceManager = NetworkInterfaceManager.newInstance(applicationContext)
        settingsHelper = SettingsHelper(applicationContext, GsonFactory.getInstance())


        // Order matters: the adapter must exist before any response reaches onGetSBCVideoData, and
        // the observer is registered before getVideoList sends the first request.
        initViewModel()
        setupRecyclerView()
        getVideoList()
        if (searchedQuery.isNotEmpty()) {
            visible(binding.chipSearchText)
            binding.chipSearchText.text = searchedQuery
        } else {
            gone(binding.chipSearchText)
        }

        // Closing the chip restarts the list unfiltered from page 0. Setting loading first blocks
        // the scroll listener from requesting a stale page, and both the local list and the
        // activity's list are emptied so their positions stay aligned.
        binding.chipSearchText.setOnCloseIconClickListener {
            gone(binding.chipSearchText)
            setFetchingContent()

            loading = true
            nextPage = 0

            searchedQuery = ""
            feedContentList.clear()
            sbcVideoProgramListAdapter.notifyDataSetChanged()
            (requireActivity() as MixItemVideoActivity).clearVideos()

            onDemandViewModel.getByCategoryId(
                feedId, "", searchedQuery, nextPage
            )
        }
    }

    private fun initViewModel() {
        // Both view models are scoped to the fragment, while the observer below is tied to
        // viewLifecycleOwner, so it is dropped when the view is destroyed.
        telemetryViewModelV2 = ViewModelProvider(this)[TelemetryViewModelV2::class.java]

        onDemandViewModel = ViewModelProvider(this)[OnDemandViewModel::class.java]
        onDemandViewModel.onDemandVideoDetailResponse.observeNew(viewLifecycleOwner) {
            onGetSBCVideoData(it)
        }
    }

    private fun getVideoList() {
        // Requests the current nextPage, which is 0 when the fragment is first created.
        setFetchingContent()
        onDemandViewModel.getByCategoryId(feedId, "", searchedQuery, nextPage)
    }

    private fun setupRecyclerView() {
        // A tapped row is marked playing and the activity loads the video at the same position,
        // which relies on addVideosToList having received the pages in the same order. The second
        // callback ignores its events, and the trailing lambda opens the options sheet.
        sbcVideoProgramListAdapter = OnDemandVideoProgramListAdapter2(
            feedContentList,
            { position, model ->
                model.isPlaying = true
                (activity as MixItemVideoActivity).loadVideo(position)
                sbcVideoProgramListAdapter.notifyDataSetChanged()
            },
            { _, _ -> }
        ) { model, holder ->
            optionButtonClick(model, holder)
        }
        binding.rvSbcList.adapter = sbcVideoProgramListAdapter
        layoutManager = LinearLayoutManager(requireContext())
        binding.rvSbcList.layoutManager = layoutManager
        binding.rvSbcList.addOnScrollListener(
            object : EndlessRecyclerViewScrollListener(
                layoutManager
            ) {
                override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?) {
                    // The page argument is ignored in favour of nextPage. Example: totalCount 45
                    // with 20 rows loaded requests page 1; once all 45 are loaded, nothing more is
                    // asked.
                    if (!loading && totalVideoItems > totalItemsCount) {
                        loading = true
                        onDemandViewModel.getByCategoryId(feedId, "", searchedQuery, nextPage)
                    }
                }
            })
    }

    fun optionButtonClick(
        model: MixContentModel,
        holder: OnDemandVideoProgramListAdapter2.ViewHolder
    ) {
        // Items for which getContent returns null get no options sheet.
        MixContentUtil.getContent(model) ?: return

        val item = OfflineContentDbCache.getInstance().getSingle(model.id)
        val canBeShared: Boolean = MixContentUtil.canBeShared(model)
        val isDownloading: Boolean = DownloadTasks.getInstance().isDownloading(model.id)
        val isDownloadable: Boolean = MixDownloadUtil.isDownloadable(model)
        // Download is offered only for downloadable items that are neither stored offline nor
        // already downloading. A download in progress shows a cancel entry instead, and a stored
        // item adds a delete entry.
        val download = isDownloadable && item == null && !isDownloading
        val builder = ActionsBottomSheetDialog.newBuilder(baseActivity as AppCompatActivity)
        if (download || isDownloading) {
            if (isDownloading) {
                builder.add(
                    R.string.cancel_download, R.drawable.ic_close_24dp
                ) { cancelDownload(model) }
            } else {
                val size = fileSizeInMBString(model)
                // When the size string is, say, "120", the label becomes the action_download text
                // followed by " (120 MB)".
                val downloadString = if (size.isNotEmpty()) {
                    "${getString(R.string.action_download)} (${size} MB)"
                } else {
                    getString(R.string.action_download)
                }

                builder.add(
                    downloadString, R.drawable.ic_save_alt, download
                ) { downloadContent(model, holder) }
            }
        }
        // The share entry is added in every case, with canBeShared passed alongside it.
        builder.add(
            R.string.action_share, R.drawable.ic_share, canBeShared
        ) {
            MixContentUtil.share(baseActivity, model)
            // Telemetry uses the first content element's id and is skipped when meta, content or
            // that id is null.
            model.meta?.content?.get(0)?.id?.let {
                postTelemetry(
                    TelemetryOriginAction.Shared,
                    it,
                    TelemetryOrigin.MixedContentItem)
            }
        }
        if (item != null) {
            builder.add(
                R.string.delete_download,
                R.drawable.ic_delete_outline
            ) { deleteDownloadedContent(item, model) }
        }
        builder.show()
    }


    private fun onGetSBCVideoData(result: OnDemandVideoDetailResponse?) {
        // Reset before anything else, so a later scroll can retry even after a null response.
        loading = false
        if (result == null) {
            setNoResultsFound()
            return
        }
        if (result.result.isNotEmpty()) {
            // totalCount is updated only from non-empty pages, so an empty page keeps the previous
            // limit.
            totalVideoItems = result.totalCount
            setNoErrorMessage()
            feedContentList.addAll(result.result)
            sbcVideoProgramListAdapter.notifyDataSetChanged()
            (requireActivity() as MixItemVideoActivity).addVideosToList(result.result)
            nextPage++
        } else {
            setNoResultsFound()
        }
    }

    private fun setNoResultsFound() {
        binding.emptyView.setNoResultsFound()
    }

    private fun setNoErrorMessage() {
        binding.emptyContainer.visibility = View.GONE
        binding.rvSbcList.visibility = View.VISIBLE
    }

    private fun setFetchingContent() {
        binding.emptyView.setFetchingContent()
        binding.emptyContainer.visibility = View.VISIBLE
    }

    /**
     * Changes the adapter's playing state for this position and then redraws every row.
     */
    fun changePlayingStateForList(position: Int) {
        sbcVideoProgramListAdapter.setPlayingStateOfItem(position)
        sbcVideoProgramListAdapter.notifyDataSetChanged()
    }

    /**
     * Evaluated again on each read, so it reflects the current login state.
     */
    private val isNotLoggedIn: Boolean
        get() = MixContentUtil.isNotLoggedIn(requireContext())

    private fun showLoginDialog() {
        showLoginDialog(R.string.sign_in_to_view_premium_content)
    }

    private fun showLoginDialog(@StringRes message: Int) {
        CustomDialog.newBuilder(baseActivity)
            .setTitle(R.string.sign_in)
            .setMessage(message)
            .setPositiveButton(R.string.sign_in) { dialog: CustomDialog ->
                val intent = Intent(baseActivity, LoginActivity::class.java)
                // NEW_TASK together with CLEAR_TASK starts login as a fresh task, replacing the
                // activities already in the task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
            }
            .setNegativeButton(R.string.action_dismiss) { dialog: CustomDialog -> dialog.dismiss() }
            .show()
    }

    private fun cancelDownload(model: MixContentModel) {
        // The button roles are swapped here: the negative button cancels the download and the
        // positive one keeps it going.
        CustomDialog.newBuilder(baseActivity)
            .setTitle(R.string.confirm_cancellation)
            .setMessage(R.string.cancel_download_message)
            .setNegativeButton(R.string.action_cancel_download) { dialog: CustomDialog ->
                DownloadTasks.getInstance().cancel(model.id)
            }
            .setPositiveButton(R.string.action_continue_download) { dialog: CustomDialog -> dialog.dismiss() }
            .show()
    }

    private fun downloadContent(
        model: MixContentModel,
        holder: OnDemandVideoProgramListAdapter2.ViewHolder
    ) {
        // Checks run in order: offline shows a toast, premium content without a login opens the
        // sign-in dialog, and only then is storage permission requested. A denied permission does
        // nothing further.
        if (!NetworkUtils.isOnline(baseActivity)) {
            Toast.makeText(applicationContext, R.string.network_connectivity_error, Toast.LENGTH_SHORT)
                .show()
            return
        }
        if (MixContentUtil.isPremiumContent(model) && isNotLoggedIn) {
            showLoginDialog(R.string.login_to_download)
            return
        }

        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) { granted: Boolean ->
            if (granted) {
                // Ask before downloading over mobile data unless the user allowed it
                if (settings.getBoolean(
                        "settings_download_using_mobile_data",
                        false
                    ) || !networkInterfaceManager.isMobileDataConnected
                ) {
                    startDownload(model, holder)
                    return@requestPermission
                }
                CustomDialog.newBuilder(baseActivity)
                    .setTitle(R.string.mobile_data_download)
                    .setMessage(R.string.mobile_data_download_message)
                    .setNegativeButton(R.string.action_cancel) { dialog: CustomDialog ->
                        dialog.dismiss()
                    }
                    .setPositiveButton(R.string.action_download) {
                        startDownload(model, holder)
                    }
                    .show()
            }
        }
    }

    private fun postTelemetry(
        action: TelemetryOriginAction,
        originId: String,
        telemetryOrigin: TelemetryOrigin
    ) {
        // The origin, action and platform are sent as enum ordinals, so reordering those enums
        // changes the numbers recorded. Each event gets a fresh random UUID, and the JSON string
        // is wrapped in a QueuedTelemetry and handed to the view model's queue.
        val queuedTelemetry = QueuedTelemetry(
            GsonFactory.getInstance().toJson(
                TelemetryModel(
                    Device.getId(applicationContext),
                    telemetryOrigin.ordinal,
                    action.ordinal,
                    originId,
                    TelemetryPlatform.Android.ordinal,
                    DateHelper.getGMTTImeStamp(),
                    UUID.randomUUID().toString()
                )
            )
        )
        telemetryViewModelV2.queue(queuedTelemetry)
    }


    private fun deleteDownloadedContent(offlineContent: OfflineContent, model: MixContentModel) {
        CustomDialog.newBuilder(baseActivity)
            .setTitle(R.string.confirm_delete)
            .setMessage(R.string.delete_content_message)
            .setNegativeButton(R.string.action_cancel) { dialog: CustomDialog -> dialog.dismiss() }
            .setPositiveButton(R.string.action_continue) {
                // After removal, the row at the model's index is redrawn and a broadcast carries
                // the id of the item's first content element, the same id used by the share
                // telemetry.
                OfflineContentDbCache.getInstance().remove(offlineContent, true) {
                    sbcVideoProgramListAdapter.notifyItemChanged(feedContentList.indexOf(model))
                    val intent = Intent("za.co.immedia.alchemy.action.NOTIFY_ITEM_REMOVED")
                    intent.putExtra("za.co.immedia.alchemy.extra.MIX_ITEM_ID", model.meta!!.content!![0].id)
                    sendBroadcast(intent)
                }
            }
            .show()
    }


    fun getAdapterViewHolder(position: Int): OnDemandVideoProgramListAdapter2.ViewHolder {
        // Callers must pass a position whose row is currently bound. Otherwise
        // findViewHolderForAdapterPosition returns null and the cast throws.
        return binding.rvSbcList.findViewHolderForAdapterPosition(position) as OnDemandVideoProgramListAdapter2.ViewHolder
    }

    private fun startDownload(
        model: MixContentModel,
        holder: OnDemandVideoProgramListAdapter2.ViewHolder
    ) {
        // The download starts only if the model is still in the list. For example, a confirmation
        // given after the search chip cleared the list starts nothing.
        if (feedContentList.indexOf(model) != -1) {
            OnDemandDownloadUtil.downloadSBC(model, holder, feedId, TelemetryOrigin.MixedContentItem)
        }
    }
}
