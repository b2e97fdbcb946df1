package za.co.immedia.alchemy.utils.playlist_utils

/** A list whose rows can be dragged to a new place. */
interface ItemTouchHelperAdapter {
    fun onItemMove(fromPosition: Int, toPosition: Int)
}
