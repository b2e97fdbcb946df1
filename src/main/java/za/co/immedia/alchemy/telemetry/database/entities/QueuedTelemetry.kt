package za.co.immedia.alchemy.telemetry.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A telemetry event (TelemetryModel JSON) waiting to be sent. */
@Entity(tableName = "queued_telemetry")
class QueuedTelemetry(var json: String) {
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
}
