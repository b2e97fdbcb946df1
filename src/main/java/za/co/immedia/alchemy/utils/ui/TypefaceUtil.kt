/*
 * Creates the Typeface for a FontType from its family name and style.
 */
package za.co.immedia.alchemy.utils.ui

import android.graphics.Typeface

object TypefaceUtil {

    fun getTypeface(fontType: FontType): Typeface = Typeface.create(fontType.family, fontType.style)
}
