/*
 * Room reads of the playlists table in id order, and inserts where a row with an existing key
 * replaces the old one.
 */
package za.co.immedia.alchemy.dlc.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import za.co.immedia.alchemy.dlc.database.entities.PlayListEntity

@Dao
interface PlayListDao {
    @Query("SELECT * FROM playlists ORDER BY id")
    fun getAll(): List<PlayListEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: PlayListEntity): Long
}
