package za.co.immedia.alchemy.dlc.database

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import za.co.immedia.alchemy.App
import za.co.immedia.alchemy.dlc.database.entities.OfflineContentRecord
import za.co.immedia.alchemy.dlc.database.entities.PlayListEntity
import za.co.immedia.alchemy.telemetry.database.QueuedTelemetryDao
import za.co.immedia.alchemy.telemetry.database.entities.QueuedTelemetry

/**
 * What the app keeps for offline use: downloaded items, the playlist and telemetry not yet sent. The
 * caches over it answer on the main thread, so small reads and writes run there.
 */
@Database(entities = [OfflineContentRecord::class, PlayListEntity::class, QueuedTelemetry::class], version = 1, exportSchema = false)
@TypeConverters(Converters::class)
abstract class OfflineDatabase : RoomDatabase() {
    abstract fun offlineContentDao(): OfflineContentDao
    abstract fun playListDao(): PlayListDao
    abstract fun queuedTelemetryDao(): QueuedTelemetryDao

    companion object {
        private var instance: OfflineDatabase? = null
        private var owner: App? = null

        /** One per application instance. */
        @JvmStatic
        @Synchronized
        fun getInstance(): OfflineDatabase {
            if (owner !== App.getInstance()) {
                owner = App.getInstance()
                instance?.close()
                instance = Room.databaseBuilder(App.getAppContext(), OfflineDatabase::class.java, "offline.db")
                    .allowMainThreadQueries().build()
            }
            return instance!!
        }
    }
}
