package za.co.immedia.alchemy.dlc.database

import android.os.Handler
import android.os.Looper
import java.io.File
import za.co.immedia.alchemy.dlc.database.entities.OfflineContent
import za.co.immedia.alchemy.dlc.database.entities.OfflineContentRecord

/** The downloaded items, by mix item id, kept in memory over the offline_content table. */
class OfflineContentDbCache private constructor(private val db: OfflineDatabase) {

    private val items = LinkedHashMap<String, OfflineContent>()

    fun init() {
        items.clear()
        db.offlineContentDao().getAll().forEach { items[it.content.id] = it.content }
    }

    fun getSingle(id: String): OfflineContent? = items[id]

    fun contains(id: String) = items.containsKey(id)

    fun add(item: OfflineContent) {
        items[item.id] = item
        db.offlineContentDao().insert(OfflineContentRecord(item))
    }

    /** Forgets the item, then deletes its row (and its file) off the main thread and calls onDone on it. */
    fun remove(item: OfflineContent, deleteFile: Boolean, onDone: () -> Unit) {
        items.remove(item.id)
        Thread {
            if (deleteFile) File(item.decryptedPath).delete()
            db.offlineContentDao().delete(item.id)
            Handler(Looper.getMainLooper()).post(onDone)
        }.start()
    }

    companion object {
        private var instance: OfflineContentDbCache? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): OfflineContentDbCache {
            val db = OfflineDatabase.getInstance()
            return instance?.takeIf { it.db === db } ?: OfflineContentDbCache(db).also { instance = it; it.init() }
        }
    }
}
