/*
 * Callbacks that draw a fetched report, an error text or the login prompt.
 */
package za.co.immedia.alchemy.ui.reports.interfaces

import za.co.immedia.alchemy.models.reports.GlobalLabsReport

interface ReportDetailView {
    fun showReportDetail(report: GlobalLabsReport)
    fun showError(message: String)
    fun showLoginRequired()
}
