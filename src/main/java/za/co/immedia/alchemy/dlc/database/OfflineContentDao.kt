/*
 * Reads, upserts and deletes offline_content rows. getAll returns the newest timestamp first,
 * insert replaces any row with the same id, and deleting an unknown id changes nothing.
 */
package za.co.immedia.alchemy.dlc.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import za.co.immedia.alchemy.dlc.database.entities.OfflineContentRecord

@Dao
interface OfflineContentDao {
    @Query("SELECT * FROM offline_content ORDER BY timestamp DESC")
    fun getAll(): List<OfflineContentRecord>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(record: OfflineContentRecord)

    @Query("DELETE FROM offline_content WHERE id = :id")
    fun delete(id: String)
}
