/*
 * A builder collects actions and resolves string resources through the activity. On show it hands
 * the list to a new sheet fragment, which turns each action into a row when its view is created.
 * Rows are stacked vertically in the order they were added. Disabled actions still appear, but
 * dimmed, and their taps do nothing.
 */
package za.co.immedia.alchemy.ui.bottomsheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import za.co.immedia.alchemy.R

/** A sheet listing actions, each an icon and a label; tapping one closes the sheet and runs it. */
class ActionsBottomSheetDialog : BottomSheetDialogFragment() {

    /**
     * Set by the builder right after construction and before the view is created. An empty list
     * gives an empty sheet.
     */
    private var actions: List<Action> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        for (action in actions) {
            val row = inflater.inflate(R.layout.bottom_sheet_actions_item, list, false) as TextView
            row.text = action.title
            // The icon goes on the start edge, left or right by layout direction, at its own size.
            row.setCompoundDrawablesRelativeWithIntrinsicBounds(action.icon, 0, 0, 0)
            row.isEnabled = action.enabled
            // Disabled rows are drawn at 40% opacity.
            row.alpha = if (action.enabled) 1f else 0.4f
            row.setOnClickListener {
                dismiss()
                action.onClick()
            }
            list.addView(row)
        }
        return list
    }

    private class Action(val title: String, val icon: Int, val enabled: Boolean, val onClick: () -> Unit)

    class Builder(private val activity: AppCompatActivity) {
        private val actions = ArrayList<Action>()

        /**
         * Enabled by default, and the title resource is resolved at once through the activity.
         */
        fun add(@StringRes title: Int, @DrawableRes icon: Int, enabled: Boolean = true, onClick: () -> Unit) =
            add(activity.getString(title), icon, enabled, onClick)

        fun add(title: String, @DrawableRes icon: Int, enabled: Boolean, onClick: () -> Unit) {
            actions.add(Action(title, icon, enabled, onClick))
        }

        fun show() {
            // Shown under one fixed tag on the activity's fragment manager.
            ActionsBottomSheetDialog().also { it.actions = actions }.show(activity.supportFragmentManager, TAG)
        }
    }

    companion object {
        private const val TAG = "ActionsBottomSheetDialog"

        fun newBuilder(activity: AppCompatActivity) = Builder(activity)
    }
}
