package za.co.immedia.alchemy.models.reports

import java.io.Serializable

/** One test of a report; indicator is a letter of the legend (test_indicator_array). */
class GlobalLabsTestResult(
    var name: String = "",
    var value: String = "",
    var unit: String = "",
    var referenceRange: String = "",
    var indicator: String = ""
) : Serializable
