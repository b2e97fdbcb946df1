/*
 * Callbacks the history presenter drives: the history list and its empty view, inline and dialog
 * errors, the login prompt, two loaders and the fetched PDF.
 */
package za.co.immedia.alchemy.ui.reports.interfaces

import retrofit.client.Response
import za.co.immedia.alchemy.models.reports.GlobalLabsReportsResponse

interface ReportHistoryView {
    fun showError(message: String)
    fun showLoginRequired()
    fun updatePatientReportHistory(response: GlobalLabsReportsResponse, isRefresh: Boolean)
    fun showErrorDialog(message: String)
    fun showEmptyView(isShow: Boolean)
    fun startRefreshLoader()
    fun stopRefreshLoader()
    fun startPagingLoader()
    fun stopPagingLoader()
    fun showPDF(response: Response, reportId: String, share: Boolean)
}
