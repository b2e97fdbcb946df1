/*
 * Tints a drawable to a single solid colour.
 */
package za.co.immedia.alchemy.utils.ui

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable

object ColorFilterUtil {

    fun setColorFilter(drawable: Drawable?, color: Int) {
        // SRC_IN keeps the drawable's alpha and replaces its colour; a null drawable is skipped.
        drawable?.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
    }
}
