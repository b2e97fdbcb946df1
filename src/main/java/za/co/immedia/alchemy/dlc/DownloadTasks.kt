/*
 * Starts each download at most once per item id and passes its outcome to every listener attached
 * to that id; a second request for an id already in flight only adds its listener. On success the
 * item is written to the offline cache, a completion notification is posted when asked for, and
 * listeners hear onComplete. On failure they hear onError. The finish callback runs on the main
 * thread through Downloader's handler.
 */
package za.co.immedia.alchemy.dlc

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import java.io.File
import za.co.immedia.alchemy.App
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.dlc.database.OfflineContentDbCache
import za.co.immedia.alchemy.dlc.database.entities.OfflineContent
import za.co.immedia.alchemy.factory.GsonFactory
import za.co.immedia.alchemy.models.TelemetryOrigin
import za.co.immedia.alchemy.remote.model.mix.MixContentModel
import za.co.immedia.alchemy.utils.StringUtils
import za.co.immedia.commonresourcekit.utils.keystore.CipherStorageFactory

/**
 * The downloads running now, by mix item id. A finished file is kept in the app's files and recorded
 * in OfflineContentDbCache with its path encrypted under the "generic_key" secret.
 */
class DownloadTasks private constructor() {

    /**
     * Holds only running downloads. An entry is removed when its Downloader finishes or is
     * cancelled, so isDownloading turns false in both cases.
     */
    private val tasks = HashMap<String, Downloader>()

    fun isDownloading(id: String) = tasks.containsKey(id)

    fun get(id: String): Downloader? = tasks[id]

    fun addListener(id: String, listener: Downloader.Listener) {
        // Does nothing when no download for id is running, and the listener is then never called.
        tasks[id]?.listeners?.add(listener)
    }

    fun cancel(id: String) {
        // After cancel, Downloader suppresses onFinished and progress posts, so listeners hear
        // neither onComplete nor onError.
        tasks.remove(id)?.cancel()
    }

    fun download(url: String?, model: MixContentModel, feedId: String, origin: TelemetryOrigin, listener: Downloader.Listener) {
        // A null url fails at once through the listener without starting anything. Every other
        // request becomes a mix item with a completion notification.
        if (url == null) listener.onError() else add(model, origin, feedId, url, ContentType.MIX_CONTENT, true, listener)
    }

    fun add(
        model: MixContentModel, origin: TelemetryOrigin, feedId: String, fileUrl: String, type: ContentType,
        playNotification: Boolean, listener: Downloader.Listener
    ) {
        // Joins the running download instead of starting a second one. That download keeps the url
        // and options it started with.
        if (isDownloading(model.id)) return addListener(model.id, listener)
        val context = App.getAppContext()
        // Keeps the extension of the url's last path segment, or mp3 when there is none. For
        // example, id abc with .../track.m4a?x=1 gives abc.m4a, and .../stream gives abc.mp3.
        val name = model.id + "." + (Uri.parse(fileUrl).lastPathSegment?.substringAfterLast('.', "mp3") ?: "mp3")
        // Prefers app-specific external storage and falls back to internal files when it is
        // unavailable. Downloader creates the downloads folder.
        val file = File(context.getExternalFilesDir(null) ?: context.filesDir, "downloads/$name")
        // The entry is removed before listeners are told, so isDownloading is already false inside
        // onComplete and onError.
        val downloader = Downloader(fileUrl, file) { done, ok ->
            tasks.remove(model.id)
            if (ok) {
                // The row is stored before listeners hear onComplete, so they can already find the
                // item in the offline cache.
                OfflineContentDbCache.getInstance().add(offlineContent(context, model, feedId, file, type))
                if (playNotification) notify(context, model)
                done.listeners.forEach { it.onComplete() }
            } else done.listeners.forEach { it.onError() }
        }
        // The listener is attached before start, so even a fast failure reaches it.
        downloader.listeners.add(listener)
        tasks[model.id] = downloader
        downloader.start()
    }

    private fun offlineContent(context: Context, model: MixContentModel, feedId: String, file: File, type: ContentType) =
        OfflineContent().apply {
            // Only the first content entry is used. get(0) throws on an empty list, while a null
            // meta or content leaves the defaults below.
            val content = model.meta?.content?.get(0)
            id = model.id
            contentId = content?.id ?: ""
            this.feedId = feedId
            // The absolute path is encrypted with the secret stored as generic_key. !! throws if
            // that secret cannot be read, and this runs inside the finish callback.
            path = StringUtils.encrypt(file.absolutePath, CipherStorageFactory.getInstance(context).decrypt("generic_key", true)!!)
            title = content?.title ?: ""
            description = content?.description ?: ""
            thumbnail = content?.image?.thumbnail
            image = content?.image?.original
            this.type = model.contentType
            length = content?.length
            // Records the enum's name, for example MIX_CONTENT.
            mixType = type.name
            author = content?.author ?: ""
            datePublished = model.publishedAt
            isPremium = model.premium
            isFeatured = model.featured
            isSponsored = model.sponsored
            // The whole model is serialised with the shared Gson instance, alongside the fields
            // extracted above.
            jsonModel = GsonFactory.getInstance().toJson(model)
            eligibleForSharing = content?.eligibleForSharing ?: false
            shareUrl = content?.shareUrl ?: ""
        }

    private fun notify(context: Context, model: MixContentModel) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist only from Android O. Creating an existing channel again has
        // no effect, so this can run on every notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            manager.createNotificationChannel(NotificationChannel(CHANNEL, context.getString(R.string.downloads_channel), NotificationManager.IMPORTANCE_LOW))
        // The id's hashCode is the notification id, so a later completion for the same item
        // replaces the earlier notification.
        manager.notify(model.id.hashCode(), NotificationCompat.Builder(context, CHANNEL)
            .setSmallIcon(R.drawable.ic_download_done)
            .setContentTitle(context.getString(R.string.download_complete))
            .setContentText(model.meta?.content?.get(0)?.title)
            .build())
    }

    companion object {
        private const val CHANNEL = "downloads"
        private val instance = DownloadTasks()

        @JvmStatic
        fun getInstance() = instance
    }
}
