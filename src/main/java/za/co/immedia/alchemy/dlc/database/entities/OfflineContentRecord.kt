package za.co.immedia.alchemy.dlc.database.entities

import androidx.room.Embedded
import androidx.room.Entity

/** The table row of an OfflineContent: its fields are the columns, its id the key. */
@Entity(tableName = "offline_content", primaryKeys = ["id"])
class OfflineContentRecord(@Embedded var content: OfflineContent)
