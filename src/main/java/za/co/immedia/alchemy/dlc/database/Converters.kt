/*
 * Lets Room store a MutableList<MixContentModel> column as one JSON string, written and read with
 * the shared Gson instance. fromJson rebuilds an ArrayList through a TypeToken so the element type
 * is kept.
 */
package za.co.immedia.alchemy.dlc.database

import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import za.co.immedia.alchemy.factory.GsonFactory
import za.co.immedia.alchemy.remote.model.mix.MixContentModel

class Converters {
    @TypeConverter
    fun toJson(list: MutableList<MixContentModel>): String = GsonFactory.getInstance().toJson(list)

    @TypeConverter
    fun fromJson(json: String): MutableList<MixContentModel> =
        GsonFactory.getInstance().fromJson(json, object : TypeToken<ArrayList<MixContentModel>>() {}.type)
}
