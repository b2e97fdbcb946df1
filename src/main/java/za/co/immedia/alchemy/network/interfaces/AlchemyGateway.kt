package za.co.immedia.alchemy.network.interfaces

import retrofit.client.Response
import retrofit.http.Body
import retrofit.http.GET
import retrofit.http.POST
import retrofit.http.Path
import rx.Observable
import za.co.immedia.alchemy.models.SupportCategories
import za.co.immedia.alchemy.models.user.UserDevice
import za.co.immedia.alchemy.models.user.UserResponse

/** The app's own backend (Retrofit 1). */
interface AlchemyGateway {

    @GET("/support/categories")
    fun getSupportCategories(): Observable<List<SupportCategories>>

    @GET("/user/profile")
    fun getUserProfile(): Observable<UserResponse>

    @POST("/user/email/verification")
    fun resendVerificationEmail(@Body body: Map<String, String>): Observable<Response>

    @POST("/user/devices/verification")
    fun resendDeviceVerificationEmail(@Body body: Map<String, String>): Observable<Response>

    @GET("/user/devices/{deviceId}")
    fun getDevice(@Path("deviceId") deviceId: String): Observable<UserDevice>
}
