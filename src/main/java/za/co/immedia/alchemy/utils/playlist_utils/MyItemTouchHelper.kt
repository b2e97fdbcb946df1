/*
 * Lets an ItemTouchHelper reorder rows by vertical drag, passing each move to the
 * ItemTouchHelperAdapter.
 */
package za.co.immedia.alchemy.utils.playlist_utils

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/** Drags rows up and down (the adapter starts the drag); no swiping. */
class MyItemTouchHelper(private val adapter: ItemTouchHelperAdapter) : ItemTouchHelper.Callback() {

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) =
        makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        // Called as the dragged row passes other rows. Returning true tells ItemTouchHelper the
        // adapter has moved the item.
        adapter.onItemMove(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    /**
     * A drag therefore begins only through an explicit startDrag call.
     */
    override fun isLongPressDragEnabled() = false
}
