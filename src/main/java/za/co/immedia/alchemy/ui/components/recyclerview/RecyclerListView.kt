/*
 * Keeps an optional empty view in step with the adapter's item count. setAdapter moves one data
 * observer from the old adapter to the new one. Each change, insertion or removal it reports
 * re-runs checkIfEmpty, and so do setEmptyView and setHideIfEmpty. checkIfEmpty sets the list's
 * own visibility when hideIfEmpty is on. It switches the empty view only when emptiness differs
 * from emptyShown, either at once or by a 150 ms fade.
 */
package za.co.immedia.alchemy.ui.components.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A RecyclerView that shows [setEmptyView]'s view, instead of or beside itself, while its adapter has no items. */
class RecyclerListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    private var emptyView: View? = null
    /**
     * Records what the empty view was last set to show, seeded from its visibility in
     * setEmptyView, so that checkIfEmpty acts only on transitions.
     */
    private var emptyShown = false
    private var hideIfEmpty = false
    private var animateEmptyView = false
    private var emptyViewAnimationType = 0

    private val observer = object : AdapterDataObserver() {
        override fun onChanged() = checkIfEmpty()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = checkIfEmpty()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = checkIfEmpty()
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        // The old adapter is read before super.setAdapter replaces it, so its later changes no
        // longer drive this view's empty state.
        this.adapter?.unregisterAdapterDataObserver(observer)
        super.setAdapter(adapter)
        adapter?.registerAdapterDataObserver(observer)
        checkIfEmpty()
    }

    fun setEmptyView(view: View) {
        emptyView = view
        emptyShown = view.visibility == View.VISIBLE
        checkIfEmpty()
    }

    /** Whether the list itself is hidden while empty. */
    fun setHideIfEmpty(hide: Boolean) {
        hideIfEmpty = hide
        checkIfEmpty()
    }

    /** Fades the empty view in and out; animation type 1 also scales it. */
    fun setAnimateEmptyView(animate: Boolean, animationType: Int) {
        animateEmptyView = animate
        emptyViewAnimationType = animationType
    }

    private fun checkIfEmpty() {
        val view = emptyView ?: return
        // Having no adapter counts as empty.
        val empty = (adapter?.itemCount ?: 0) == 0
        if (hideIfEmpty) visibility = if (empty) View.INVISIBLE else View.VISIBLE
        // Example: going from 3 items to 0 makes empty true while emptyShown is false, so the view
        // is shown; later empty updates stop here.
        if (emptyShown == empty) return
        emptyShown = empty
        if (!animateEmptyView) {
            view.visibility = if (empty) View.VISIBLE else View.GONE
            return
        }
        // Type 1 starts the fade-in at 70% size and shrinks back to it on fade-out; any other type
        // stays at full size.
        val scale = if (emptyViewAnimationType == 1) 0.7f else 1f
        // Cancelling a fade-out in progress also drops its end action, so a list that empties
        // again mid-fade does not end with the view hidden.
        view.animate().cancel()
        if (empty) {
            // Starts transparent, and scaled for type 1, before becoming visible, so the first
            // frame shown is the start of the animation.
            view.alpha = 0f
            view.scaleX = scale
            view.scaleY = scale
            view.visibility = View.VISIBLE
            view.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(150).start()
        } else {
            // GONE is set only once the fade-out finishes, so the view stays laid out while it
            // fades.
            view.animate().alpha(0f).scaleX(scale).scaleY(scale).setDuration(150)
                .withEndAction { view.visibility = View.GONE }.start()
        }
    }
}
