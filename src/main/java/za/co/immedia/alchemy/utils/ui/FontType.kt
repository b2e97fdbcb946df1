/*
 * Font choices, each a family name and a Typeface style that TypefaceUtil passes to
 * Typeface.create.
 */
package za.co.immedia.alchemy.utils.ui

import android.graphics.Typeface

enum class FontType(val family: String, val style: Int) {
    REGULAR("sans-serif", Typeface.NORMAL)
}
