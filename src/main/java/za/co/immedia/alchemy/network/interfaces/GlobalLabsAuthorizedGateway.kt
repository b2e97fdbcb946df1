package za.co.immedia.alchemy.network.interfaces

import retrofit.client.Response
import retrofit.http.GET
import retrofit.http.Path
import retrofit.http.Query
import rx.Observable
import za.co.immedia.alchemy.models.reports.GlobalLabsReport
import za.co.immedia.alchemy.models.reports.GlobalLabsReportsResponse

/** The lab-reports API's calls for the signed-in user (bearer token). */
interface GlobalLabsAuthorizedGateway {
    @GET("/reports")
    fun getRecentReports(@Query("search") search: String): Observable<ArrayList<GlobalLabsReport>>

    @GET("/reports/{id}/history")
    fun getReportsHistory(@Path("id") reportId: String): Observable<GlobalLabsReportsResponse>

    @GET("/reports/{id}")
    fun getReportDetail(@Path("id") reportId: String): Observable<GlobalLabsReport>

    /** The body is the PDF as Base64 text. */
    @GET("/reports/{id}/pdf")
    fun getReportPDF(@Path("id") reportId: String): Observable<Response>
}
