/*
 * Starts, resumes, cancels and deletes offline downloads of mix feed items, and mirrors their
 * state on a MixViewHolder's views. downloadContent checks connectivity, storage permission and
 * the mobile-data setting, then startDownload routes to downloadSBC or download. Those fetch a
 * file URL on the IO dispatcher and hand it to DownloadTasks with a listener from createListener.
 * The download view's tag is shared state: it is set non-null when a request starts, cleared by a
 * confirmed cancel or resetViews, and read before the task is added. checkIfDownloading reattaches
 * a listener when a row is bound while its item is still downloading.
 */
package za.co.immedia.alchemy.mix.utils

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import za.co.immedia.alchemy.App
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.dlc.ContentType
import za.co.immedia.alchemy.dlc.DownloadTasks
import za.co.immedia.alchemy.dlc.Downloader
import za.co.immedia.alchemy.dlc.database.OfflineContentDbCache
import za.co.immedia.alchemy.dlc.database.entities.OfflineContent
import za.co.immedia.alchemy.mix.model.MixLayout
import za.co.immedia.alchemy.mix.model.MixUI
import za.co.immedia.alchemy.mix.ui.adapters.MixFeedAdapter
import za.co.immedia.alchemy.mix.ui.holders.MixViewHolder
import za.co.immedia.alchemy.models.TelemetryOrigin
import za.co.immedia.alchemy.remote.api.factory.MixContentApiFactory
import za.co.immedia.alchemy.remote.model.mix.MixContentModel
import za.co.immedia.alchemy.remote.model.mix.MixedTabSettings
import za.co.immedia.alchemy.ui.base.BaseActivity
import za.co.immedia.alchemy.ui.components.CustomDialog
import za.co.immedia.alchemy.utils.NetworkInterfaceManager
import za.co.immedia.alchemy.utils.TenantConfig
import za.co.immedia.alchemy.utils.Utility
import za.co.immedia.helperkit.utils.NetworkUtils
import za.co.immedia.helperkit.utils.Settings

object MixDownloadUtil {

    @JvmStatic
    fun download(model: MixContentModel, holder: MixViewHolder, feedId: String, telemetryOrigin: TelemetryOrigin) {
        // A null meta or content list returns before any view changes; only the first content
        // entry's id is sent in the URL request.
        val content = model.meta?.content?.get(0) ?: return
        setupDownloadView(model, holder, feedId, telemetryOrigin)
        // The tag doubles as an in-flight flag: a confirmed cancel and resetViews set it to null,
        // and the check after the URL request reads it.
        holder.downloadView?.tag = "DOWNLOADING" // Non-null value
        // A new scope is created for each call; the request runs on IO and every view change
        // switches back to Main.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // If content.id is null, the !! throws here; the catch below turns it into a
                // visible retry.
                val response = MixContentApiFactory.getInstance().getDownloadUrl(TenantConfig.getId(), content.id!!, Utility.getUserAgent())
                val fileUrl = response.body()
                withContext(Dispatchers.Main) {
                    // If tag is null return early because the download was cancelled.
                    if (holder.downloadView?.tag == null) {
                        return@withContext
                    }
                    // The check is case-sensitive: "Video" or "Audio" gives true, while "video" or
                    // "Article" gives false.
                    val playNotification =
                        model.contentType == "Video" || model.contentType == "Audio"
                    DownloadTasks.getInstance().add(
                        model,
                        telemetryOrigin,
                        feedId,
                        fileUrl!!,
                        ContentType.MIX_CONTENT,
                        playNotification,
                        createListener(holder)
                    )
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    // Any failure (network error, null id, or null body hitting fileUrl!!) lands
                    // here. The download view stays visible and retry appears; its listener calls
                    // download again.
                    holder.retryTextView?.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Starts downloading a content item of an on-demand tab
     */
    @JvmStatic
    fun downloadSBC(model: MixContentModel, holder: MixViewHolder, feedId: String, telemetryOrigin: TelemetryOrigin) {
        // Runs the same steps as download, with the same ContentType.MIX_CONTENT task type and
        // notification rule.
        val content = model.meta?.content?.get(0) ?: return
        setupDownloadView(model, holder, feedId, telemetryOrigin)

        holder.downloadView?.tag = "DOWNLOADING" // Non-null value
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = MixContentApiFactory.getInstance()
                    .getDownloadUrl(TenantConfig.getId(), content.id!!, Utility.getUserAgent())
                val fileUrl = response.body()
                withContext(Dispatchers.Main) {
                    // If tag is null return early because the download was cancelled.
                    if (holder.downloadView?.tag == null) {
                        return@withContext
                    }
                    val playNotification =
                        model.contentType == "Video" || model.contentType == "Audio"
                    DownloadTasks.getInstance().add(
                        model,
                        telemetryOrigin,
                        feedId,
                        fileUrl!!,
                        ContentType.MIX_CONTENT,
                        playNotification,
                        createListener(holder)
                    )
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    holder.retryTextView?.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Prepares the row for a running download: it hides retry, shows the download view and wires
     * the cancel button. The listeners capture the model and holder passed in this call.
     */
    private fun setupDownloadView(model: MixContentModel, holder: MixViewHolder, feedId: String, telemetryOrigin: TelemetryOrigin) {
        holder.retryTextView?.let {
            // Set on every call, so a reused row retries the item it shows now; retry always goes
            // through download.
            it.setOnClickListener {
                download(model, holder, feedId, telemetryOrigin)
            }
        }
        holder.retryTextView?.visibility = View.GONE
        holder.downloadView?.visibility = View.VISIBLE

        holder.cancelButton?.setOnClickListener { v ->
            CustomDialog.newBuilder(v.context)
                .setTitle(R.string.confirm_cancellation)
                .setMessage(R.string.cancel_download_message)
                .setNegativeButton(R.string.action_cancel_download) {
                    // Clearing the tag first makes a URL request still in flight skip adding its
                    // task. cancel(model.id) covers a task that was already added.
                    holder.downloadView?.tag = null
                    DownloadTasks.getInstance().cancel(model.id)
                    resetViews(holder)
                }
                .setPositiveButton(R.string.action_continue_download) { it.dismiss() }
                .show()
        }
    }

    @JvmStatic
    fun isDownloadable(model: MixContentModel): Boolean {
        val item = MixContentUtil.getContent(model)
        // The check ignores case, so "notEligible" gives false. A null item or a null
        // downloadEligible also gives false, and any other string, such as "Eligible", gives true.
        return item?.downloadEligible?.let { !it.equals("NotEligible", ignoreCase = true) } == true
    }

    @JvmStatic
    fun isDownloaded(model: MixContentModel): Boolean {
        // Membership is checked by model.id in the offline content cache.
        return OfflineContentDbCache.getInstance().contains(model.id)
    }

    @JvmStatic
    fun checkIfDownloading(model: MixContentModel, holder: MixViewHolder, feedId: String, telemetryOrigin: TelemetryOrigin) {
        // The download view is restored only when the item is downloading and a downloader is
        // found. A new listener is bound to this holder, so progress reaches the currently bound
        // row, and the bar starts from the downloader's current progress.
        if (DownloadTasks.getInstance().isDownloading(model.id)) {
            val downloader = DownloadTasks.getInstance().get(model.id)
            if (downloader != null) {
                DownloadTasks.getInstance().addListener(model.id, createListener(holder))
                setupDownloadView(model, holder, feedId, telemetryOrigin)
                updateProgressView(holder, downloader.progress)
            }
        }
    }

    @JvmStatic
    fun startDownload(mixTab: MixedTabSettings, model: MixContentModel, pos: Int, holder: MixViewHolder) {
        // NO_POSITION is -1, which downloadContent passes when indexOf finds the model missing
        // from the list; in that case nothing starts.
        if (pos != RecyclerView.NO_POSITION) {
            // ONDEMAND layouts go to downloadSBC. A REWIND ui with Audio content is tagged as
            // Podcast origin, and everything else as MixedContentItem. The ui comparison uses
            // identity (===).
            if (mixTab.layout == MixLayout.ONDEMAND) {
                downloadSBC(model, holder, mixTab.feed, TelemetryOrigin.MixedContentItem)
            } else if (mixTab.ui === MixUI.REWIND && "Audio" == model.contentType) {
                download(model, holder, mixTab.feed, TelemetryOrigin.Podcast)
            } else {
                download(model, holder, mixTab.feed, TelemetryOrigin.MixedContentItem)
            }
        }
    }

    @JvmStatic
    fun downloadContent(mixTab: MixedTabSettings, model: MixContentModel, feedContentList: List<MixContentModel>, holder: MixViewHolder, activity: BaseActivity) {
        val networkManager = NetworkInterfaceManager.newInstance(activity.baseContext)
        val settings = Settings(activity.baseContext)
        // When offline, a toast is shown and the permission request is never made.
        if (!NetworkUtils.isOnline(activity)) {
            Toast.makeText(activity.baseContext, R.string.network_connectivity_error, Toast.LENGTH_SHORT).show()
            return
        }
        // The callback receives whether the permission was granted; a denial does nothing further.
        activity.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) {
            if (it) {
                val adapterPosition = feedContentList.indexOf(model)
                // The setting defaults to false. With no saved setting and a mobile data
                // connection, a confirm dialog appears and only its positive button starts the
                // download. On any other connection, or with the setting on, the download starts
                // directly.
                if (!settings.getBoolean("settings_download_using_mobile_data", false) && networkManager.isMobileDataConnected) {
                    CustomDialog.newBuilder(activity)
                        .setTitle(R.string.mobile_data_download)
                        .setMessage(R.string.mobile_data_download_message)
                        .setNegativeButton(R.string.action_cancel) { it.dismiss() }
                        .setPositiveButton(R.string.action_download) {
                            startDownload(mixTab, model, adapterPosition, holder)
                        }
                        .show()
                } else {
                    startDownload(mixTab, model, adapterPosition, holder)
                }
            }
        }
    }

    @JvmStatic
    fun cancelDownload(model: MixContentModel, activity: BaseActivity) {
        // Cancels by id only. Unlike the row's cancel button, it leaves the tag and the views
        // untouched.
        CustomDialog.newBuilder(activity)
            .setTitle(R.string.confirm_cancellation)
            .setMessage(R.string.cancel_download_message)
            .setNegativeButton(R.string.action_cancel_download) { DownloadTasks.getInstance().cancel(model.id) }
            .setPositiveButton(R.string.action_continue_download) { it.dismiss() }.show()
    }

    @JvmStatic
    fun deleteDownloadedContent(offlineContent: OfflineContent, model: MixContentModel, feedAdapter: MixFeedAdapter, feedContentList: List<MixContentModel>, activity: BaseActivity) {
        CustomDialog.newBuilder(activity)
            .setTitle(R.string.confirm_delete)
            .setMessage(R.string.delete_content_message)
            .setNegativeButton(R.string.action_cancel) { it.dismiss() }
            .setPositiveButton(R.string.action_continue) {
                val playback = MixContentUtil.getPlaybackFragment(activity)
                // Playback is stopped only when the playing item is the one being deleted.
                if (playback.isPlaying && playback.podcastId == model.id) {
                    playback.stopPlayback()
                }
                // The callback refreshes the item's row in the adapter and then broadcasts the
                // removal.
                OfflineContentDbCache.getInstance().remove(offlineContent, true) {
                    feedAdapter.notifyItemChanged(feedContentList.indexOf(model))

                    val intent = Intent("za.co.immedia.alchemy.action.NOTIFY_ITEM_REMOVED")
                    // The extra carries the first content entry's id, not model.id; the !! throws
                    // if meta or content is null.
                    intent.putExtra("za.co.immedia.alchemy.extra.MIX_ITEM_ID", model.meta!!.content!![0].id)
                    activity.sendBroadcast(intent)
                }
            }.show()
    }

    /**
     * Each call returns a new listener bound to the given holder.
     */
    internal fun createListener(holder: MixViewHolder): Downloader.Listener {
        // Mirrors the download state on the item's views
        return object : Downloader.Listener {
            override fun onProgress(progress: Int) {
                // Progress values are forwarded unchanged to updateProgressView.
                updateProgressView(holder, progress)
            }

            override fun onComplete() {
                resetViews(holder)
            }

            override fun onError() {
                // resetViews hides retry, so making it visible has to come after the reset.
                resetViews(holder)
                holder.retryTextView?.visibility = View.VISIBLE
            }
        }
    }

    internal fun updateProgressView(holder: MixViewHolder, progress: Int) {
        val context = App.getAppContext()
        // info_progress is formatted with the integer progress, and the same value drives the
        // indicator.
        holder.progressTextView?.text = context.getString(R.string.info_progress, progress)
        holder.progressIndicator?.progress = progress
    }

    /**
     * Returns the row to its idle state. Clearing the tag also makes a pending URL request for
     * this holder return early instead of adding a task.
     */
    internal fun resetViews(holder: MixViewHolder) {
        val context = App.getAppContext()
        holder.retryTextView?.visibility = View.GONE
        holder.downloadView?.visibility = View.GONE
        holder.downloadView?.tag = null
        holder.progressTextView?.text = context.getString(R.string.progress_zero)
        holder.progressIndicator?.progress = 0
    }
}
