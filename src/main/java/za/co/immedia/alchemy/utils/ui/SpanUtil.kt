/*
 * Parses HTML into styled text with HtmlCompat's legacy mode, which separates block elements with
 * blank lines.
 */
package za.co.immedia.alchemy.utils.ui

import android.text.Spanned
import androidx.core.text.HtmlCompat

object SpanUtil {

    fun htmlSpanned(html: String): Spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
}
