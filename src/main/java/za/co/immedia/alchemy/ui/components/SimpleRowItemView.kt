/*
 * Inflates the plain row layout into this FrameLayout and sets its title from the rowTitle
 * attribute; the row keeps no state of its own.
 */
package za.co.immedia.alchemy.ui.components

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import za.co.immedia.alchemy.R

/** A clickable settings row showing the title given by `app:rowTitle`. */
class SimpleRowItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    init {
        inflate(context, R.layout.view_simple_row_item, this)
        // The typed array is recycled once the title is read; if the attribute is absent, the
        // title is set to null and shows blank.
        val a = context.obtainStyledAttributes(attrs, R.styleable.SimpleRowItemView)
        findViewById<TextView>(R.id.row_title).text = a.getString(R.styleable.SimpleRowItemView_rowTitle)
        a.recycle()
    }
}
