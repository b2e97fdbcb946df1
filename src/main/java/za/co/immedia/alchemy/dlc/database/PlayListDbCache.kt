/*
 * Loads the playlists once when the cache is built; after that, memory changes only through add. A
 * new database instance makes getInstance build a fresh cache.
 */
package za.co.immedia.alchemy.dlc.database

import za.co.immedia.alchemy.dlc.database.entities.PlayListEntity

/** The playlists, kept in memory over the playlists table; add inserts or replaces. */
class PlayListDbCache private constructor(private val db: OfflineDatabase) {

    private val entities = ArrayList(db.playListDao().getAll())

    val all: List<PlayListEntity>
        get() = entities

    fun add(entity: PlayListEntity) {
        // Writes the returned row id back, so a new entity gains its generated id and a replaced
        // one keeps its own.
        entity.id = db.playListDao().insert(entity)
        // Compares by identity, so the same object added twice is listed once.
        if (entities.none { it === entity }) entities.add(entity)
    }

    companion object {
        private var instance: PlayListDbCache? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): PlayListDbCache {
            val db = OfflineDatabase.getInstance()
            return instance?.takeIf { it.db === db } ?: PlayListDbCache(db).also { instance = it }
        }
    }
}
