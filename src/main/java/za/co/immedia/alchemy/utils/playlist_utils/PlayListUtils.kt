/*
 * Keeps one user playlist as the first entity in PlayListDbCache, alongside two lists in shared
 * preferences under "PLAYING_AUDIO_LIST" and "SHUFFLED_AUDIO_LIST". Adding and removing edit the
 * cached entity first and then copy the change into the playing list through createSortedPlayList,
 * which clears every item's isPlaying flag before saving. getPlayListSorted reads the playing list
 * first and uses the cached entity when that list is empty. The shuffle navigation functions walk
 * the list that createShuffleAudioList must already have written, wrapping at both ends. Only the
 * entity at index 0 is ever read or changed.
 */
package za.co.immedia.alchemy.utils.playlist_utils

import android.app.AlertDialog
import android.content.Context

import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.dlc.database.PlayListDbCache
import za.co.immedia.alchemy.dlc.database.entities.PlayListEntity
import za.co.immedia.alchemy.remote.model.mix.MixContentModel
import za.co.immedia.alchemy.remote.model.mix.MixedTabSettings
import za.co.immedia.alchemy.utils.changeDialogButtonColor
import za.co.immedia.alchemy.utils.showToast
import za.co.immedia.helperkit.utils.SharedPreferenceManager
import java.util.ArrayList

/**
 * When the cache is empty, a new entity titled "playlist" is created and a blocking dialog
 * confirms the add; otherwise the model goes onto the first entity and a toast confirms it. In
 * both branches the model gets feed, ui and telemetry from mixTab and has isPlaying cleared. It is
 * appended without any id check; checkItemExistInMyPlayList does that test separately.
 */
fun addToMyPlayList(
    context: Context,
    mixTab: MixedTabSettings,
    model: MixContentModel
) {
    val old = PlayListDbCache.getInstance().all
    if (old.isEmpty()) {
        // create a new playList entity
        // Return a new PlayListEntity and add the audio to the playlist
        val entity = PlayListEntity()
        entity.title = "playlist"
        entity.mixContentModelList = arrayListOf()
        model.isPlaying = false
        model.feedId = mixTab.feed
        model.ui = mixTab.ui
        model.rewindTelemetry = mixTab.telemetry
        entity.mixContentModelList.add(model)
        PlayListDbCache.getInstance().add(entity)
        val alertDialog = AlertDialog.Builder(context)
            .setTitle(context.getString(R.string.added_to_playlist_title))
            .setMessage(context.getString(R.string.added_to_playlist_message))
            .setPositiveButton("OK") { dialog, which -> }
            .setCancelable(false)
            .show()
        alertDialog.changeDialogButtonColor()
    } else {
        // Use the first item
        val entity = old[0]
        model.isPlaying = false
        model.feedId = mixTab.feed
        model.ui = mixTab.ui
        model.rewindTelemetry = mixTab.telemetry
        entity.mixContentModelList.add(model)
        // Writes the changed first entity back through the cache's add call.
        PlayListDbCache.getInstance().add(entity)
        showToast(context,context.getString(R.string.added_to_playlist))
    }
    // The stored list may be missing, so the cast keeps it nullable and the next line swaps a null
    // or empty result for a new list.
    var playList = SharedPreferenceManager(context).getList("PLAYING_AUDIO_LIST", MixContentModel::class.java) as ArrayList<MixContentModel>?
    if (playList.isNullOrEmpty()) playList = arrayListOf()
    playList.add(model)
    context.createSortedPlayList(playList)
}


/**
 * Removes only the first item whose id matches, first from the cached entity and then from the
 * playing list. Each loop breaks right after removeAt, so iteration never continues over the
 * changed list. With no cached entity nothing happens, not even the toast. The toast still shows
 * when no id matched.
 */
fun removeFromMyPlayList(context: Context, mixContentModel: MixContentModel) {
    val old = PlayListDbCache.getInstance().all
    if (!old.isEmpty()) {
        val entity = old[0]
        var idx = 0
        for (item in old[0].mixContentModelList) {
            if (item.id == mixContentModel.id) {
                old[0].mixContentModelList.removeAt(idx)
                break
            }
            idx++
        }
        // entity is old[0], so this assigns the same list back to itself.
        entity.mixContentModelList = old[0].mixContentModelList
        PlayListDbCache.getInstance().add(entity)
        // Check playing list IF has a same item that exist in the list
        // remove and update the playing list again
        val sharePref = SharedPreferenceManager(context)
        val playListItem = sharePref.getList("PLAYING_AUDIO_LIST", MixContentModel::class.java)
        // The playing list is rewritten only when it already holds items; a missing or empty one
        // is left as it is.
        if (!playListItem.isNullOrEmpty()) {
            var playList: ArrayList<MixContentModel>? =
                sharePref.getList("PLAYING_AUDIO_LIST", MixContentModel::class.java) as ArrayList<MixContentModel>?
            if (!playList.isNullOrEmpty()) {
                var idx = 0
                for (item in playList) {
                    if (item.id == mixContentModel.id) {
                        playList.removeAt(idx)
                        break
                    }
                    idx++
                }
            }
            context.createSortedPlayList(playList)
        }
        showToast(context, context.getString(R.string.removed_from_playlist))
    }
}

/**
 * Returns the first entity's list, or a new empty list when the cache holds no entity.
 */
fun getMyPlayList(): List<MixContentModel> {
    val old = PlayListDbCache.getInstance().all
    return if (!old.isEmpty()) {
        old[0].mixContentModelList
    } else {
        arrayListOf()
    }
}

/**
 * Items are compared by id alone, and only within the first entity.
 */
fun checkItemExistInMyPlayList(mixContentModel: MixContentModel): Boolean {
    val old = PlayListDbCache.getInstance().all
    if (old.isEmpty()) {
        return false
    } else {
        for (item in old[0].mixContentModelList) {
            if (item.id == mixContentModel.id) {
                return true
            }
        }
    }
    return false
}

/**
 * Shuffles the saved playlist, not the playing list, and stores the result; an empty playlist
 * leaves any earlier shuffle in place.
 */
fun Context.createShuffleAudioList(){
    val playList = getMyPlayList()
    if (playList.isNullOrEmpty()){ return }
    val sharePref = SharedPreferenceManager(this)
    sharePref.setList("SHUFFLED_AUDIO_LIST", getMyPlayList()?.shuffled())
}

fun Context.createSortedPlayList(playList:List<MixContentModel>?) {
    // A null list is not written, so the stored playing list keeps its previous contents.
    if (playList == null){ return }


        // This changes the caller's own items, not copies, before they are saved.
        for (item in playList) {
            item.isPlaying = false
        }
        SharedPreferenceManager(this).setList("PLAYING_AUDIO_LIST",playList)

}

// Prefers the stored playing list, falling back to the saved playlist
fun Context.getPlayListSorted(): List<MixContentModel>? {
    val sharePref = SharedPreferenceManager(this)
    val old = PlayListDbCache.getInstance().all
    // An empty cache gives an empty result even when a playing list is stored.
    return if (!old.isEmpty()) {
        if (!sharePref.getList("PLAYING_AUDIO_LIST", MixContentModel::class.java).isNullOrEmpty()) {
            sharePref.getList("PLAYING_AUDIO_LIST", MixContentModel::class.java)
        } else {
            old[0].mixContentModelList
        }
    } else {
        arrayListOf()
    }
}

/**
 * Returns the item after the first shuffled entry whose id matches podcastId. The last position
 * wraps to index 0, and a one-item list returns that item. For example, with size 3 and a match at
 * index 2, the test 2 == 3 - 1 is true, so item 0 is returned. It returns null when the list is
 * missing, empty or has no match.
 */
fun Context.getNextAudioFromShuffleList(podcastId: String): MixContentModel? {
    val sharePref = SharedPreferenceManager(this)
    var playList = sharePref.getList("SHUFFLED_AUDIO_LIST",
        MixContentModel::class.java)
    if (!playList.isNullOrEmpty()) {
        var index = 0
        for (item in sharePref.getList("SHUFFLED_AUDIO_LIST",
                MixContentModel::class.java)!!) {
            // Each entry is keyed by the id of its first meta content; a null meta, content or id
            // throws through !!.
            val source = item.meta!!.content!!.get(0).id!!
            if (source.equals(podcastId)) {
                if (sharePref.getList(
                        "SHUFFLED_AUDIO_LIST",
                        MixContentModel::class.java
                    )!!.size == 1
                ) {
                    return item
                } else if (
                    sharePref.getList(
                        "SHUFFLED_AUDIO_LIST",
                        MixContentModel::class.java
                    )!!.size - 1 == index
                ) {
                    return sharePref.getList(
                        "SHUFFLED_AUDIO_LIST",
                        MixContentModel::class.java
                    )!![0]
                } else {
                    return sharePref.getList(
                        "SHUFFLED_AUDIO_LIST",
                        MixContentModel::class.java
                    )!![index + 1]
                }
            }
            index++
        }
    }


    return null
}
/**
 * Works like the next-item lookup but steps backward, so a match at index 0 wraps to the last
 * item. For example, with size 3 a match at 0 returns index 2, and a match at 2 returns index 1.
 */
fun Context.getPrevAudioFromShuffleList(podcastId: String): MixContentModel? {
    val sharePref = SharedPreferenceManager(this)
    var playList = sharePref.getList("SHUFFLED_AUDIO_LIST",
        MixContentModel::class.java)
    if (!playList.isNullOrEmpty()) {
        var index = 0
        for (item in sharePref.getList("SHUFFLED_AUDIO_LIST",
                MixContentModel::class.java)!!) {
            val source = item.meta!!.content!!.get(0).id!!
            if (source.equals(podcastId)) {
                if (sharePref.getList(
                        "SHUFFLED_AUDIO_LIST",
                        MixContentModel::class.java
                    )!!.size == 1
                ) {
                    return item
                } else if (
                    index == 0) {
                    return sharePref.getList(
                        "SHUFFLED_AUDIO_LIST",
                        MixContentModel::class.java
                    )!![sharePref.getList(
                        "SHUFFLED_AUDIO_LIST",
                        MixContentModel::class.java
                    )!!.size -1]
                } else {
                    return sharePref.getList(
                        "SHUFFLED_AUDIO_LIST",
                        MixContentModel::class.java
                    )!![index - 1]
                }
            }
            index++
        }
    }


    return null
}
