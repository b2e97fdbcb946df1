/*
 * Drives the on-demand download UI for a program list row. downloadSBC shows the row's download
 * view, tags it as downloading, fetches a download URL in an IO coroutine and starts the download
 * on the main thread. The listener from createListener writes progress into the row's text and
 * indicator. Completion, an error, a failed URL request and a user cancellation all end in
 * resetViews, which hides the view, clears the tag and sets the progress back to zero. getTitle
 * and getContent read the model's first content entry.
 */
package za.co.immedia.alchemy.mix.utils

import android.content.Context
import android.view.View
import androidx.fragment.app.DialogFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import za.co.immedia.alchemy.App
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.dlc.DownloadTasks
import za.co.immedia.alchemy.dlc.Downloader
import za.co.immedia.alchemy.models.TelemetryOrigin
import za.co.immedia.alchemy.ondemand.adapter.OnDemandVideoProgramListAdapter2
import za.co.immedia.alchemy.remote.api.factory.MixContentApiFactory
import za.co.immedia.alchemy.remote.model.mix.Content
import za.co.immedia.alchemy.remote.model.mix.MixContentModel
import za.co.immedia.alchemy.ui.components.CustomDialog
import za.co.immedia.alchemy.utils.TenantConfig
import za.co.immedia.alchemy.utils.Utility

object OnDemandDownloadUtil {

    @JvmStatic
    fun getTitle(context: Context, model: MixContentModel): String {
        val content = getContent(model)
        val defaultTitle = context.getString(R.string.untitled)
        // Falls back to the localized untitled string only when there is no first content entry or
        // its title is null. A title made only of whitespace is trimmed rather than replaced.
        if (content?.title == null) {
            return defaultTitle
        }
        return content.title!!.trim { it <= ' ' }
    }

    @JvmStatic
    fun getContent(model: MixContentModel): Content? = model.meta?.content?.get(0)

    private fun setupDownloadViewVideo(model: MixContentModel, holder: OnDemandVideoProgramListAdapter2.ViewHolder) {

        holder.downloadView.visibility = View.VISIBLE

        val confirmDialog = View.OnClickListener {
            // First we confirm
            CustomDialog.newBuilder(it.context)
                .setTitle(R.string.confirm_cancellation)
                .setMessage(R.string.cancel_download_message)
                .setNegativeButton(R.string.action_cancel_download) {
                    // The negative button is the one that cancels. The positive button only
                    // dismisses the dialog and lets the download carry on.
                    holder.downloadView.tag = null
                    DownloadTasks.getInstance().cancel(model.id)
                    resetViews(holder)
                }
                .setPositiveButton(R.string.action_continue_download, DialogFragment::dismiss)
                .show()
        }

        holder.cancelButton.setOnClickListener(confirmDialog)
    }

    internal fun createListener(holder: OnDemandVideoProgramListAdapter2.ViewHolder): Downloader.Listener {
        return object : Downloader.Listener {
            override fun onProgress(progress: Int) {
                updateProgressView(holder, progress)
            }

            override fun onComplete() {
                resetViews(holder)
            }

            override fun onError() {
                resetViews(holder)
            }
        }
    }

    internal fun updateProgressView(holder: OnDemandVideoProgramListAdapter2.ViewHolder, progress: Int) {
        val context = App.getAppContext()
        holder.progressTextView.text = context.getString(R.string.info_progress, progress)
        holder.progressIndicator.progress = progress
    }

    internal fun resetViews(holder: OnDemandVideoProgramListAdapter2.ViewHolder) {

        val context = App.getAppContext()
        holder.downloadView.visibility = View.GONE
        holder.downloadView.tag = null
        holder.progressTextView.text = context.getString(R.string.progress_zero)
        holder.progressIndicator.progress = 0
    }

    @JvmStatic
    fun downloadSBC(model: MixContentModel, holder: OnDemandVideoProgramListAdapter2.ViewHolder, feedId: String, telemetryOrigin: TelemetryOrigin) {

        // Nothing is shown or started when the model has no content entry.
        val content = model.meta?.content?.firstOrNull() ?: return

        setupDownloadViewVideo(model, holder)

        holder.downloadView.tag = "DOWNLOADING"

        // Fetch the download URL off the main thread, then hand over to the UI
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = MixContentApiFactory.getInstance().getDownloadUrl(
                    TenantConfig.getId(),
                    content.id!!,
                    Utility.getUserAgent(),
                )
                val downloadUrl = response.body()
                // The download is started from the main thread because its listener writes to the
                // row's views.
                withContext(Dispatchers.Main) {
                    DownloadTasks.getInstance().download(downloadUrl, model, feedId, telemetryOrigin, createListener(holder))
                }
            } catch (e: Exception) {
                // Any failure in the request, including a null content id, resets the row. This
                // runs on the main thread because views must be changed there.
                withContext(Dispatchers.Main) {
                    resetViews(holder)
                }
            }
        }
    }

}
