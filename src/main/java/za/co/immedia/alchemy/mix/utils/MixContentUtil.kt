/*
 * Turns mix feed items (MixContentModel) into display text, drawables, URLs and durations, builds
 * the per-item actions bottom sheet, shares items and posts telemetry. Most helpers first call
 * getContent, so only the first entry of meta.content feeds the title, URL, thumbnail, duration
 * and share data. createOptionsSheet ties the rest together. It reads download and playlist state,
 * adds entries to an ActionsBottomSheetDialog builder, and wires each entry to MixDownloadUtil,
 * the playlist helpers, share and postTelemetry. Playback control goes through
 * getPlaybackFragment, which creates the PlaybackFragment on demand, so callers get a fragment
 * even before one has been attached.
 */
package za.co.immedia.alchemy.mix.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import java.util.Locale
import java.util.UUID
import kotlin.jvm.internal.Ref
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.dlc.DownloadTasks
import za.co.immedia.alchemy.dlc.database.OfflineContentDbCache
import za.co.immedia.alchemy.factory.GsonFactory
import za.co.immedia.alchemy.mix.model.MixUI
import za.co.immedia.alchemy.mix.ui.adapters.MixFeedAdapter
import za.co.immedia.alchemy.mix.ui.holders.MixViewHolder
import za.co.immedia.alchemy.models.TelemetryOrigin
import za.co.immedia.alchemy.models.TelemetryOriginAction
import za.co.immedia.alchemy.models.TelemetryPlatform
import za.co.immedia.alchemy.models.podcasts.model.PodcastStreamItem
import za.co.immedia.alchemy.remote.model.mix.AdvertModel
import za.co.immedia.alchemy.remote.model.mix.Content
import za.co.immedia.alchemy.remote.model.mix.MixContentModel
import za.co.immedia.alchemy.remote.model.mix.MixedTabSettings
import za.co.immedia.alchemy.rewind.model.StreamMetadata
import za.co.immedia.alchemy.subscriptions.iap.SubscriptionHelper
import za.co.immedia.alchemy.telemetry.database.entities.QueuedTelemetry
import za.co.immedia.alchemy.telemetry.viewmodels.TelemetryViewModelV2
import za.co.immedia.alchemy.ui.base.BaseActivity
import za.co.immedia.alchemy.ui.bottomsheets.ActionsBottomSheetDialog
import za.co.immedia.alchemy.ui.components.CustomDialog
import za.co.immedia.alchemy.ui.login.LoginActivity
import za.co.immedia.alchemy.ui.playback.PlaybackFragment
import za.co.immedia.alchemy.utils.Device
import za.co.immedia.alchemy.utils.fileSizeInMBString
import za.co.immedia.alchemy.utils.gone
import za.co.immedia.alchemy.utils.playlist_utils.addToMyPlayList
import za.co.immedia.alchemy.utils.playlist_utils.checkItemExistInMyPlayList
import za.co.immedia.alchemy.utils.playlist_utils.removeFromMyPlayList
import za.co.immedia.alchemy.utils.settings.SettingsHelper
import za.co.immedia.alchemy.utils.visible
import za.co.immedia.helperkit.helper.DateHelper
import za.co.immedia.helperkit.telemetry.models.TelemetryModel

object MixContentUtil {

    @JvmStatic
    fun getAdvertStream(advert: AdvertModel) : PodcastStreamItem{
        val podcastStreamItem = PodcastStreamItem()
        podcastStreamItem.metadata = StreamMetadata()
        podcastStreamItem.title = advert.title
        podcastStreamItem.author = advert.advertiserName
        podcastStreamItem.length = "0"
        podcastStreamItem.hlsUrl = advert.hlsUrl
        podcastStreamItem.type = "Advert"

        return podcastStreamItem
    }

    @JvmStatic
    fun getTitle(context: Context, model: MixContentModel): String {
        val content = getContent(model) ?: return context.getString(R.string.untitled)
        // The predicate trims every leading and trailing character up to and including space, so
        // control characters are stripped as well as blanks. A null model content or null title
        // falls back to the untitled string.
        return content.title?.trim { it <= ' ' } ?: context.getString(R.string.untitled)
    }

    @JvmStatic
    fun setArtist(artist: String?, textView: TextView) {
        if (artist == null || artist.isEmpty())
            gone(textView)
        else {
            textView.text = artist
            visible(textView)
        }
    }

    @JvmStatic
    fun getAlbumYear(albumYear: String?): String {
        return if (albumYear == null || albumYear.isEmpty())
            ""
        else
            "(${albumYear})"
    }

    @JvmStatic
    fun getDescription(context: Context, model: MixContentModel): String {
        return model.meta?.description?.trim() ?: context.getString(R.string.fallback_no_description)
    }

    @JvmStatic
    fun setPremiumDrawable(context: Context, model: MixContentModel): Drawable {
        return if (model.premium) {
            ContextCompat.getDrawable(context, R.drawable.ic_premium)!!
        } else {
            ContextCompat.getDrawable(context, R.drawable.ic_freemium)!!
        }
    }

    @JvmStatic
    fun getSummary(model: MixContentModel): String {
        val summary = model.summary;
        return if (summary == null || summary.isEmpty())
            ""
        else
            summary.toString()
    }

    @JvmStatic
    fun getTags(model: MixContentModel): List<String> {
        // Returns a new empty list when meta or its tags are null, so callers never receive null.
        return model.meta?.tags ?: ArrayList()
    }

    @JvmStatic
    fun getContentUrl(model: MixContentModel): String? {
        val content = getContent(model)
        return if (content != null) MixContentUtil.getContentUrl(content) else null
    }

    @JvmStatic
    fun getContentUrl(content: Content?): String? {
        if (content == null)
            return null
        if (!TextUtils.isEmpty(content.hlsUrl))
            return content.hlsUrl
        if (!TextUtils.isEmpty(content.shareUrl))
            return content.shareUrl
        if (!TextUtils.isEmpty(content.dashStreamUrl))
            return content.dashStreamUrl
        return content.url
    }

    @JvmStatic
    fun getContent(model: MixContentModel): Content? {
        // Only the first entry of meta.content is used. A null meta or a null or empty content
        // list gives null.
        return model.meta?.let { meta ->
            meta.content?.firstOrNull()
        }
    }

    @JvmStatic
    fun getThumbnailUrl(model: MixContentModel): String? {
        return getContent(model)?.image?.thumbnail
    }

    @JvmStatic
    fun isPremiumContent(model: MixContentModel): Boolean {
        return model.premium
    }

    /**
     * Formats a duration in seconds. A non-zero length argument overrides the content's own
     * length. Example: 3725 gives hours 1, minutes 2, seconds 5, so "01h 02m 05s"; 125 gives "02m
     * 05s"; 45 gives "45s".
     */
    fun getDuration(model: MixContentModel, length: Int = 0): String {
        var seconds = length
        val content = getContent(model)
        if (seconds == 0) {
            // When no length is passed and the content or its length is null, the result is the
            // different "00:00:00" form rather than "00s".
            seconds = content?.length ?: return String.format(
                Locale.getDefault(),
                "%02d:%02d:%02d",
                0,
                0,
                0
            )
        }

        val hours = seconds / 3600
        val minutes = (seconds % 3600) / 60
        seconds = seconds % 60

        String.format("%02dh %02dm %02ds", hours, minutes, seconds)

        // The largest non-zero unit picks the format, so zero hours or minutes are left out. A
        // stored length of 0 still formats as "00s".
        return when {
            hours > 0 -> {
                String.format(
                    Locale.getDefault(),
                    "%02dh %02dm %02ds",
                    hours,
                    minutes,
                    seconds
                )
            }
            minutes > 0 -> {
                String.format(
                    Locale.getDefault(),
                    "%02dm %02ds",
                    minutes,
                    seconds
                )
            }
            else -> {
                String.format(
                    Locale.getDefault(),
                    "%02ds",
                    seconds
                )
            }
        }
    }

    @JvmStatic
    fun createOptionsSheet(
            mixTab: MixedTabSettings,
            model: MixContentModel,
            feedAdapter: MixFeedAdapter,
            feedContentList: List<MixContentModel>,
            holder: MixViewHolder,
            activity: BaseActivity
    ) {
        // Fetched up front because the remove-from-playlist action uses it. The call can create
        // and attach the fragment as a side effect.
        var playbackFragment = getPlaybackFragment(activity)
        getContent(model) ?: return
        val offlineContent = OfflineContentDbCache.getInstance().getSingle(model.id)
        val shareable = canBeShared(model)
        val isDownloading = DownloadTasks.getInstance().isDownloading(model.id)
        // Download is enabled only when the model is downloadable, has no offline copy and has no
        // running task. Otherwise the entry is shown disabled.
        val isDownloadable = MixDownloadUtil.isDownloadable(model) && offlineContent == null && !isDownloading

        var openBottomSheet = true
        var addToPlayListEnabled = true

        val builder = ActionsBottomSheetDialog.newBuilder(activity as AppCompatActivity)

        // The download section appears only when the tab allows downloads, and never for Video
        // items. An already downloaded, idle item gets no entry here; its delete entry is added
        // further down.
        if (mixTab.downloads && model.contentType != "Video") {
            when {
                isDownloading -> {
                    builder.add(R.string.cancel_download, R.drawable.ic_close_24dp) { MixDownloadUtil.cancelDownload(model, activity) }
                }
                !MixDownloadUtil.isDownloaded(model) -> {
                    // A logged-out user on premium content gets the login dialog instead, and the
                    // method returns before the sheet is built or shown.
                    if (model.premium && isNotLoggedIn(activity)) {
                        showLoginDialog(R.string.login_to_download, activity)
                        return
                    } else {
                        if (isPremiumContent(model)) {

                            // Premium downloads are only offered to subscribers
                            SubscriptionHelper.checkSubscription(activity as Activity) { isSubscribed ->
                                if (isSubscribed) {
                                    val fileSizeMb: String = model.fileSizeInMBString()
                                    val addDownloadLabel = if (fileSizeMb.isNotEmpty()) {
                                        "${activity.getString(R.string.action_download)} (${fileSizeMb} MB)"
                                    } else {
                                        activity.getString(R.string.action_download)
                                    }
                                    builder.add(addDownloadLabel, R.drawable.ic_save_alt, isDownloadable) { MixDownloadUtil.downloadContent(mixTab, model, feedContentList, holder, activity) }
                                } else {
                                    openBottomSheet = true
                                    addToPlayListEnabled = false
                                }
                            }
                        } else {
                            // Free content gets the same entry without a subscription check. The
                            // label includes the size in MB when fileSizeInMBString returns text.
                            val fileSizeMb: String = model.fileSizeInMBString()
                            val addDownloadLabel = if (fileSizeMb.isNotEmpty()) {
                                "${activity.getString(R.string.action_download)} (${fileSizeMb} MB)"
                            } else {
                                activity.getString(R.string.action_download)
                            }
                            builder.add(addDownloadLabel, R.drawable.ic_save_alt, isDownloadable) { MixDownloadUtil.downloadContent(mixTab, model, feedContentList, holder, activity) }
                        }
                    }
                }
            }
        }

        // Share is disabled unless the first content is marked eligible for sharing.
        builder.add(R.string.action_share, R.drawable.ic_share, shareable) {
            share(activity, model)
            // Rewind tabs report the share against the first content's id as a Podcast origin.
            // Other tabs use the mix item's own id as a MixedContentItem origin.
            if (mixTab.ui == MixUI.REWIND)
                postTelemetry(mixTab, TelemetryOriginAction.Shared, model.meta?.content?.get(0)?.id, TelemetryOrigin.Podcast, activity.baseContext)
            else
                postTelemetry(mixTab, TelemetryOriginAction.Shared, model.id, TelemetryOrigin.MixedContentItem, activity.baseContext)
        }

        if (offlineContent != null) {
            builder.add(R.string.delete_download, R.drawable.ic_delete_outline) { MixDownloadUtil.deleteDownloadedContent(offlineContent, model, feedAdapter, feedContentList, activity) }
        }

        // The playlist check decides whether the entry removes or adds. Either entry is disabled
        // when addToPlayListEnabled was cleared above.
        if (checkItemExistInMyPlayList(model)) {
            builder.add(R.string.action_remove_from_playlist, R.drawable.ic_remove_from_playlist, addToPlayListEnabled) {
                removeFromMyPlayList(activity.applicationContext, model)
                // Playback stops if the playing podcastId matches either the mix item id or its
                // first content id, because either id can be the one being played.
                if (playbackFragment.isPlaying) {
                    if (playbackFragment.podcastId != model.id) {
                        if (playbackFragment.podcastId == model.meta?.content?.get(0)?.id)
                            playbackFragment.stopPlayback()
                    } else playbackFragment.stopPlayback()
                }
                // Refreshes the row, then broadcasts the first content's id so other screens
                // showing the playlist can drop the item.
                feedAdapter.notifyItemChanged(feedContentList.indexOf(model))
                val intent = Intent("za.co.immedia.alchemy.action.NOTIFY_ITEM_REMOVED_FROM_PLAYLIST")
                intent.putExtra("za.co.immedia.alchemy.extra.MIX_ITEM_ID", model.meta!!.content!![0].id)
                activity.sendBroadcast(intent)
            }
        } else {
            builder.add(R.string.action_add_to_playlist, R.drawable.ic_add_to_playlist, addToPlayListEnabled) {
                addToMyPlayList(activity, mixTab, model)
                // The snackbar anchors to the drawer layout, so the activity must contain
                // R.id.drawer_layout. Its action opens the expanded player with the argument 1.
                Snackbar.make(activity, activity.findViewById(R.id.drawer_layout),"Added to Playlist",Snackbar.LENGTH_SHORT)
                        .setAction("View Queue") {
                            getPlaybackFragment(activity).openExpandedPlayer(1)
                        }.show()
            }
        }
        if (openBottomSheet)
           builder.show()
    }

    /** A premium item's subscription answer: a subscriber is offered the download where downloads are on (hasSBC). */
    @JvmStatic
    fun onSubscriptionChecked(
            model: MixContentModel, activity: BaseActivity, builder: ActionsBottomSheetDialog.Builder, hasSBC: Boolean,
            isAuthenticated: Ref.BooleanRef, isSubscriber: Ref.BooleanRef, settings: MixedTabSettings, items: List<Any>,
            holder: MixViewHolder, subscribed: Boolean
    ) {
        // The Ref holders let the caller read login and subscription state after this callback has
        // run. Both are set before the early return, so they are updated even when no entry is
        // added.
        isAuthenticated.element = !isNotLoggedIn(activity)
        isSubscriber.element = subscribed
        if (!subscribed || !hasSBC) return
        val fileSizeMb = model.fileSizeInMBString()
        val label = activity.getString(R.string.action_download) + if (fileSizeMb.isNotEmpty()) " (${fileSizeMb} MB)" else ""
        // Enabled only for downloadable items not yet downloaded. The mixed item list is filtered
        // down to MixContentModel before it is passed to the downloader.
        builder.add(label, R.drawable.ic_save_alt, MixDownloadUtil.isDownloadable(model) && !MixDownloadUtil.isDownloaded(model)) {
            MixDownloadUtil.downloadContent(settings, model, items.filterIsInstance<MixContentModel>(), holder, activity)
        }
    }

    @JvmStatic
    fun postTelemetry(
            mixTab: MixedTabSettings,
            action: TelemetryOriginAction,
            originId: String?,
            telemetryOrigin: TelemetryOrigin,
            context: Context
    ) {
        // Nothing is sent for a null or empty origin id, or when the tab has telemetry turned off.
        // Events from this overload are always queued, not posted directly.
        if (originId.isNullOrEmpty() || !mixTab.telemetry) return

        val viewModel = TelemetryViewModelV2()
        // Origin, action and platform travel as enum ordinals, so reordering those enum constants
        // changes the values recorded. Each event gets a random UUID and a GMT timestamp.
        val telemetryModel = TelemetryModel(
                Device.getId(context),
                telemetryOrigin.ordinal,
                action.ordinal,
                originId,
                TelemetryPlatform.Android.ordinal,
                DateHelper.getGMTTImeStamp(),
                UUID.randomUUID().toString()
        )

        // The model is stored as Gson JSON inside QueuedTelemetry.
        viewModel.queue(QueuedTelemetry(GsonFactory.getInstance().toJson(telemetryModel)))
    }

    @JvmStatic
    fun postTelemetry(
            action: TelemetryOriginAction,
            originId: String?,
            telemetryOrigin: TelemetryOrigin,
            context: Context,
            queue: Boolean = false
    ) {
        if (originId.isNullOrEmpty()) return

        val viewModel = TelemetryViewModelV2()
        val telemetryModel = TelemetryModel(
                Device.getId(context),
                telemetryOrigin.ordinal,
                action.ordinal,
                originId,
                TelemetryPlatform.Android.ordinal,
                DateHelper.getGMTTImeStamp(),
                UUID.randomUUID().toString()
        )

        if (queue) {
            viewModel.queue(QueuedTelemetry(GsonFactory.getInstance().toJson(telemetryModel)))
        } else {
            viewModel.postTelemetry(telemetryModel)
        }
    }

    /**
     * Returns the index of the last queue entry whose first content id equals the given item's
     * first content id, or -1 when none match. Two items that both lack that id also count as a
     * match, because null equals null.
     */
    private fun checkItemExistInQueue(mixContentModel: MixContentModel, queue: List<MixContentModel>): Int {
        var index = -1
        var count = 0
        for (item in queue) {
            if (item.meta?.content?.get(0)?.id == mixContentModel.meta?.content?.get(0)?.id) {
                index = count
            }
            count++
        }
        return index
    }

    @JvmStatic
    fun getPlaybackFragment(activity: BaseActivity): PlaybackFragment {
        val fragmentManager = activity.supportFragmentManager
        var playbackFragment = fragmentManager.findFragmentByTag("PlaybackFragment") as PlaybackFragment?
        if (playbackFragment == null) {
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.playback_container, PlaybackFragment.newInstance(), "PlaybackFragment")
            fragmentTransaction.commitNow()
            playbackFragment = fragmentManager.findFragmentByTag("PlaybackFragment") as PlaybackFragment?
        }
        return playbackFragment!!
    }

    @JvmStatic
    fun canBeShared(model: MixContentModel): Boolean {
        val content = getContent(model)
        // False when there is no content or when eligibleForSharing is null.
        return content?.eligibleForSharing ?: false
    }

    @JvmStatic
    fun share(context: Context, model: MixContentModel) {
        val content = getContent(model)
        if (content == null || TextUtils.isEmpty(content.shareUrl)) return

        // A missing title becomes an empty string, so the formatted share text never shows "null".
        val title = if (!TextUtils.isEmpty(content.title)) content.title else ""
        val shareText = getShareText(context, title, content.shareUrl)

        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, shareText)

        // Android 5.0 and newer open the shared target as a new document. Older versions use the
        // clear-when-task-reset flag instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET)
        }

        context.startActivity(Intent.createChooser(intent, null))
    }

    private fun getShareText(context: Context, title: String?, url: String?): String {
        val appName = context.getString(R.string.app_name)
        // The format arguments are passed in the order title, app name, URL, which the tenant
        // string resource must follow.
        return context.getString(R.string.tenant_share_text_mix_content, title, appName, url)
    }

    @JvmStatic
    fun isNotLoggedIn(context: Context): Boolean {
        val applicationUser = SettingsHelper(context, GsonFactory.getInstance()).applicationUser
        return applicationUser == null || applicationUser.accessToken == null || TextUtils.isEmpty(applicationUser.accessToken)
    }

    @JvmStatic
    fun showLoginDialog(message: Int, activity: BaseActivity) {
        CustomDialog.newBuilder(activity)
                .setTitle(R.string.sign_in)
                .setMessage(message)
                .setPositiveButton(R.string.sign_in) {
                    // NEW_TASK together with CLEAR_TASK clears the current task, so after signing
                    // in the user cannot go back to the screen that raised this dialog.
                    activity.startActivity(Intent(activity, LoginActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    })
                }
                .setNegativeButton(R.string.action_dismiss) {
                    it.dismiss()
                }
                .show()

    }

}
