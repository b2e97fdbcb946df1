/*
 * One playlist row. An id of 0 lets Room generate the key on insert, and the item list is stored
 * as JSON through Converters.
 */
package za.co.immedia.alchemy.dlc.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import za.co.immedia.alchemy.remote.model.mix.MixContentModel

@Entity(tableName = "playlists")
class PlayListEntity {
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
    var title: String = ""
    var mixContentModelList: MutableList<MixContentModel> = arrayListOf()
}
