/*
 * Room database holding the NewsArticleEntity table at schema version 1, built lazily as one
 * shared object by getInstance, which also registers a converter instance alongside the
 * @TypeConverters class. offlinePodcastRepo returns a DAO from the separate OfflineDatabase
 * singleton, not from this database.
 */
package za.co.immedia.alchemy.database

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import za.co.immedia.alchemy.App
import za.co.immedia.alchemy.dlc.database.OfflineContentDao
import za.co.immedia.alchemy.dlc.database.OfflineDatabase
import za.co.immedia.alchemy.dlc.database.dao.NewsArticleDao
import za.co.immedia.alchemy.dlc.database.entities.NewsArticleEntity
import za.co.immedia.alchemy.remote.model.news.NewsGetAllResponse.NewsGetAllResponseTypeConverter

/** The app's database, opened on first use; its calls are quick enough for the main thread. */
@Database(entities = [NewsArticleEntity::class], version = 1, exportSchema = false)
@TypeConverters(NewsGetAllResponseTypeConverter::class)
abstract class DbHelper : RoomDatabase() {

    abstract fun newsArticleDto(): NewsArticleDao

    /** The downloaded items' store. */
    fun offlinePodcastRepo(): OfflineContentDao = OfflineDatabase.getInstance().offlineContentDao()

    companion object {
        // Stays null until getInstance first builds the database; later calls return this object.
        private var instance: DbHelper? = null

        // @Synchronized keeps two concurrent first callers from each building a database.
        @JvmStatic
        @Synchronized
        fun getInstance(): DbHelper = instance ?: Room.databaseBuilder(App.getAppContext(), DbHelper::class.java, "alchemy.db")
            .addTypeConverter(NewsGetAllResponseTypeConverter())
            .allowMainThreadQueries()
            .build()
            .also { instance = it }
    }
}
