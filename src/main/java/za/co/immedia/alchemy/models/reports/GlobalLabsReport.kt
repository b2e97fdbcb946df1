/*
 * Holds one lab request as the API returns it and derives two display strings from it. The first
 * is the patient's age in whole years, worked out from dateOfBirth against today's calendar. The
 * second is the last-update time, formatted from epoch seconds.
 */
package za.co.immedia.alchemy.models.reports

import java.io.Serializable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import za.co.immedia.alchemy.utils.DateUtils

/** One lab request (report) of a patient; dateOfBirth is yyyy-MM-dd, lastUpdated epoch seconds (0 = never). */
class GlobalLabsReport(
    var id: String = "",
    var name: String = "",
    var labNumber: String = "",
    var gender: String = "",
    var dateOfBirth: String = "",
    var idNumber: String = "",
    var lastUpdated: Int = 0,
    var results: MutableList<GlobalLabsTestResult> = mutableListOf()
) : Serializable {

    /** Whole years from dateOfBirth to today; "" when the date cannot be read. */
    val ageFromDateOfBirth: String
        get() {
            val born = Calendar.getInstance()
            try {
                // parse may return null or throw ParseException, and either way the age is blank.
                born.time = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(dateOfBirth) ?: return ""
            } catch (e: ParseException) {
                return ""
            }
            val today = Calendar.getInstance()
            var age = today.get(Calendar.YEAR) - born.get(Calendar.YEAR)
            // Month and day are packed as month*100+day. Born 15 June gives 515 (months count from
            // 0), and today 10 June gives 510. Since 510 < 515, the birthday is still to come this
            // year, so one year is taken off.
            if (today.get(Calendar.MONTH) * 100 + today.get(Calendar.DAY_OF_MONTH) <
                born.get(Calendar.MONTH) * 100 + born.get(Calendar.DAY_OF_MONTH)) age--
            return age.toString()
        }

    /**
     * Multiplying by 1000L makes the product a Long of milliseconds, because in Int
     * 1700000000*1000 would overflow.
     */
    val lastUpdatedString: String
        get() = DateUtils.format(lastUpdated * 1000L, "dd MMM yyyy HH:mm")
}
