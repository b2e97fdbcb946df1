package za.co.immedia.alchemy.ui.components

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import za.co.immedia.alchemy.R

/** A settings row with the title given by `app:rowTitle` and an on/off switch. */
class SimpleRowItemSwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val rowSwitch: SwitchCompat

    init {
        inflate(context, R.layout.view_simple_row_item_switch, this)
        rowSwitch = findViewById(R.id.row_switch)
        val a = context.obtainStyledAttributes(attrs, R.styleable.SimpleRowItemSwitchView)
        findViewById<TextView>(R.id.row_title).text = a.getString(R.styleable.SimpleRowItemSwitchView_rowTitle)
        a.recycle()
    }

    var isChecked: Boolean
        get() = rowSwitch.isChecked
        set(value) {
            rowSwitch.isChecked = value
        }

    /** Called with this row and the new state when the user flips the switch or [isChecked] changes it. */
    fun setOnCheckedChangedListener(listener: (SimpleRowItemSwitchView, Boolean) -> Unit) {
        rowSwitch.setOnCheckedChangeListener { _, checked -> listener(this, checked) }
    }
}
