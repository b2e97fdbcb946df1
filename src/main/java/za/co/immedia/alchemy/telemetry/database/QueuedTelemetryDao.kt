/*
 * Room access to the telemetry queue: rows are read back in id order, added one at a time, and
 * removed as a batch matched on their primary keys.
 */
package za.co.immedia.alchemy.telemetry.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import za.co.immedia.alchemy.telemetry.database.entities.QueuedTelemetry

@Dao
interface QueuedTelemetryDao {
    @Query("SELECT * FROM queued_telemetry ORDER BY id")
    fun getAll(): List<QueuedTelemetry>

    @Insert
    fun insert(item: QueuedTelemetry)

    @Delete
    fun delete(items: List<QueuedTelemetry>)
}
