/*
 * Reports Back to an optional listener before the keyboard sees the key. The key is still passed
 * on, so the usual handling, such as closing the keyboard, goes ahead.
 */
package za.co.immedia.alchemy.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText

/** An edit text that tells its listener when Back is pressed while it has the keyboard. */
class CustomEditTextWithBackPressEvent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * Only one listener is held, and setting another replaces it.
     */
    private var onBackPressListener: (() -> Unit)? = null

    fun setOnBackPressListener(listener: () -> Unit) {
        onBackPressListener = listener
    }

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        // Only the key's release counts, so one press calls the listener once rather than for both
        // down and up.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            onBackPressListener?.invoke()
        }
        return super.onKeyPreIme(keyCode, event)
    }
}
