/*
 * Converts between epoch times, date strings and patterns with SimpleDateFormat in the default
 * locale, building a new formatter on every call.
 */
package za.co.immedia.alchemy.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {

    fun format(timeMillis: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(timeMillis))

    /** Re-formats a date string; null when it does not match inPattern. */
    fun format(date: String, inPattern: String, outPattern: String): String? = try {
        // DateFormat.parse(String) may match only a leading part of date. Any text after the
        // matched part is ignored rather than failing.
        SimpleDateFormat(inPattern, Locale.getDefault()).parse(date)?.let { format(it.time, outPattern) }
    } catch (e: ParseException) {
        null
    }
}
