/*
 * Each instance runs one transfer: start spawns a thread, and cancel only raises a flag that the
 * copy loop checks between reads. The thread reports back through the main-thread handler, where
 * both onFinished and listener progress are skipped once cancelled.
 */
package za.co.immedia.alchemy.dlc

import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Fetches one file to [file] on a worker thread; progress (0..100) and the end reach the listeners on
 * the main thread. The file is written under a temporary name and renamed only once complete.
 */
class Downloader(private val url: String, private val file: File, private val onFinished: (Downloader, Boolean) -> Unit) {

    interface Listener {
        fun onProgress(progress: Int)
        fun onComplete()
        fun onError()
    }

    /**
     * The worker never reads this list; only the posts it queues to the main thread do.
     */
    val listeners = ArrayList<Listener>()
    @Volatile
    var progress = 0
        private set

    @Volatile
    private var cancelled = false
    private val main = Handler(Looper.getMainLooper())

    fun start() {
        Thread {
            val part = File(file.path + ".part")
            val ok = try {
                client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    val body = response.body()
                    // A non-2xx status or a missing body becomes an IOException, so it takes the
                    // same failure path as a network error.
                    if (!response.isSuccessful || body == null) throw IOException("HTTP ${response.code()}")
                    // contentLength is -1 when unknown, and then no progress is posted at all.
                    val total = body.contentLength()
                    var done = 0L
                    file.parentFile?.mkdirs()
                    part.outputStream().use { out ->
                        val buffer = ByteArray(8192)
                        val input = body.byteStream()
                        while (!cancelled) {
                            val n = input.read(buffer)
                            if (n < 0) break
                            out.write(buffer, 0, n)
                            done += n
                            // For example, 4096 of 8192 bytes posts 50. done * 100 is computed as
                            // Long, so large files do not overflow.
                            if (total > 0) post((done * 100 / total).toInt())
                        }
                    }
                    // A cancelled copy counts as failure, and so does a rename that returns false.
                    !cancelled && part.renameTo(file)
                }
            } catch (e: IOException) {
                false
            }
            // Failed or cancelled transfers leave no partial file behind.
            if (!ok) part.delete()
            // Queued after every progress post made earlier, so onFinished always comes last.
            main.post { if (!cancelled) onFinished(this, ok) }
        }.start()
    }

    fun cancel() {
        cancelled = true
    }

    private fun post(value: Int) {
        // Posts only when the whole percentage changes. Since 0 matches the start value, there are
        // at most 100 posts per download.
        if (value == progress) return
        progress = value
        main.post { if (!cancelled) listeners.forEach { it.onProgress(value) } }
    }

    companion object {
        /**
         * One client is shared by all downloads.
         */
        private val client = OkHttpClient()
    }
}
