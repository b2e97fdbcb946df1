/*
 * Callbacks for the reports list: priority listing versus search results, an empty view that knows
 * whether a search was made, errors, the login prompt and two loaders.
 */
package za.co.immedia.alchemy.ui.reports.interfaces

import za.co.immedia.alchemy.models.reports.GlobalLabsReport

interface ReportsView {
    fun updateReportListingForPriority(reports: ArrayList<GlobalLabsReport>)
    fun showSearchPatientList(patientList: List<GlobalLabsReport>)
    fun showError(message: String)
    fun showEmptyView(isShow: Boolean, isSearch: Boolean)
    fun showLoginRequired()
    fun startRefreshLoader()
    fun stopRefreshLoader()
    fun startPagingLoader()
    fun stopPagingLoader()
}
