package za.co.immedia.alchemy.interactors.interfaces

import retrofit.client.Response
import rx.Observable
import za.co.immedia.alchemy.models.reports.GlobalLabsReport
import za.co.immedia.alchemy.models.reports.GlobalLabsReportsResponse
import za.co.immedia.alchemy.models.reports.GlobalLabsToken

/** The lab reports of the signed-in user; answers arrive on the main thread. */
interface GlobalLabsInteractor {
    fun signIn(username: String, password: String): Observable<GlobalLabsToken>
    fun fetchRecentReports(search: String): Observable<ArrayList<GlobalLabsReport>>
    fun fetchReportsHistory(reportId: String): Observable<GlobalLabsReportsResponse>
    fun fetchReportDetail(reportId: String): Observable<GlobalLabsReport>
    fun fetchReportPDF(reportId: String): Observable<Response>

    /** Whether the call failed because the user's token was missing or refused. */
    fun isLoginRequired(error: Throwable): Boolean
}
