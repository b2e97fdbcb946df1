/*
 * Passes calls through to two Retrofit gateways of the lab-reports API. signIn goes through the
 * public gateway and yields the token. The report calls go through the authorized gateway, which
 * carries the user's token. Each method returns the gateway's Observable unchanged.
 */
package za.co.immedia.alchemy.network

import retrofit.client.Response
import rx.Observable
import za.co.immedia.alchemy.models.reports.GlobalLabsCredentials
import za.co.immedia.alchemy.models.reports.GlobalLabsReport
import za.co.immedia.alchemy.models.reports.GlobalLabsReportsResponse
import za.co.immedia.alchemy.models.reports.GlobalLabsToken
import za.co.immedia.alchemy.network.interfaces.GlobalLabsAuthorizedGateway
import za.co.immedia.alchemy.network.interfaces.GlobalLabsGateway

/** Calls the lab-reports API: the public gateway and the one that sends the user's token. */
class GlobalLabsNetworkManager(
    val globalLabsGateway: GlobalLabsGateway,
    private val globalLabsAuthorizedGateway: GlobalLabsAuthorizedGateway
) {
    /**
     * Wraps the two strings in GlobalLabsCredentials, which becomes the body of POST /auth/login.
     */
    fun signIn(username: String, password: String): Observable<GlobalLabsToken> =
        globalLabsGateway.signIn(GlobalLabsCredentials(username, password))

    /**
     * search goes as the search query parameter of GET /reports, and the answer is a plain list
     * rather than the wrapper type.
     */
    fun getRecentReports(search: String): Observable<ArrayList<GlobalLabsReport>> =
        globalLabsAuthorizedGateway.getRecentReports(search)

    /**
     * History comes wrapped, with the reports in its requests list.
     */
    fun getReportsHistory(reportId: String): Observable<GlobalLabsReportsResponse> =
        globalLabsAuthorizedGateway.getReportsHistory(reportId)

    fun getReportDetail(reportId: String): Observable<GlobalLabsReport> =
        globalLabsAuthorizedGateway.getReportDetail(reportId)

    /**
     * Returns the raw Retrofit Response rather than a parsed model, so the caller reads the body
     * itself.
     */
    fun getReportPDF(reportId: String): Observable<Response> = globalLabsAuthorizedGateway.getReportPDF(reportId)
}
