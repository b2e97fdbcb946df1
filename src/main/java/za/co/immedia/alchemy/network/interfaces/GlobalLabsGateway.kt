package za.co.immedia.alchemy.network.interfaces

import retrofit.http.Body
import retrofit.http.POST
import rx.Observable
import za.co.immedia.alchemy.models.reports.GlobalLabsCredentials
import za.co.immedia.alchemy.models.reports.GlobalLabsToken

/** The lab-reports API's calls that need no signed-in user. */
interface GlobalLabsGateway {
    @POST("/auth/login")
    fun signIn(@Body credentials: GlobalLabsCredentials): Observable<GlobalLabsToken>
}
