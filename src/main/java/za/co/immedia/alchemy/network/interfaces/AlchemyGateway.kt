/*
 * Declares the backend endpoints that NetworkManager calls, each returning an RxJava 1 Observable.
 * Calls whose answer carries no model return Retrofit 1's raw Response. Paths start with "/" and
 * are joined to the RestAdapter's endpoint. @Path arguments fill the {name} segments, @Query
 * arguments become the query string, and the converter encodes @Body arguments.
 */
package za.co.immedia.alchemy.network.interfaces

import retrofit.client.Response
import retrofit.http.Body
import retrofit.http.DELETE
import retrofit.http.GET
import retrofit.http.POST
import retrofit.http.PUT
import retrofit.http.Path
import retrofit.http.Query
import rx.Observable
import za.co.immedia.alchemy.models.BlockedMember
import za.co.immedia.alchemy.models.NotificationTopics
import za.co.immedia.alchemy.models.SupportCategories
import za.co.immedia.alchemy.models.SupportRequest
import za.co.immedia.alchemy.models.UserDevice
import za.co.immedia.alchemy.models.servicedirectory.ServiceDirectoryBusiness
import za.co.immedia.alchemy.models.servicedirectory.ServiceDirectoryCategory
import za.co.immedia.alchemy.models.user.RegistrationStatus
import za.co.immedia.alchemy.models.user.SignInResponse
import za.co.immedia.alchemy.models.user.UserResponse
import za.co.immedia.alchemy.rewind.model.LiveResponse

/** The app's own backend (Retrofit 1). */
interface AlchemyGateway {

    /**
     * The answer is decoded as a list of SupportCategories.
     */
    @GET("/support/categories")
    fun getSupportCategories(): Observable<List<SupportCategories>>

    @POST("/support/requests")
    fun sendSupportRequest(@Body request: SupportRequest): Observable<Response>

    @GET("/account/blocked-members")
    fun getBlockedMembers(): Observable<List<BlockedMember>>

    /**
     * DELETE on the member's entry under the account's blocked list.
     */
    @DELETE("/account/blocked-members/{id}")
    fun unblockMember(@Path("id") id: String?): Observable<Response>

    @GET("/account/devices")
    fun getDevices(): Observable<List<UserDevice>>

    /**
     * DELETE on the device's entry under the account's device list.
     */
    @DELETE("/account/devices/{id}")
    fun removeDevice(@Path("id") id: String?): Observable<Response>

    @GET("/servicedirectory/categories")
    fun getServiceDirectoryCategories(): Observable<List<ServiceDirectoryCategory>>

    @GET("/servicedirectory/categories/{id}/businesses")
    fun getServiceDirectoryBusinesses(@Path("id") categoryId: String): Observable<List<ServiceDirectoryBusiness>>

    /**
     * POST with no body, and the answer is the business after the change.
     */
    @POST("/servicedirectory/businesses/{id}/like")
    fun likeServiceDirectoryBusiness(@Path("id") businessId: String): Observable<ServiceDirectoryBusiness>
    @GET("/user/profile")
    fun getUserProfile(): Observable<UserResponse>

    /**
     * The body is a one-key map; NetworkManager sends {"email": ...}.
     */
    @POST("/user/email/verification")
    fun resendVerificationEmail(@Body body: Map<String, String>): Observable<Response>

    /**
     * The body is a one-key map; NetworkManager sends {"deviceId": ...}.
     */
    @POST("/user/devices/verification")
    fun resendDeviceVerificationEmail(@Body body: Map<String, String>): Observable<Response>

    @GET("/user/devices/{deviceId}")
    fun getDevice(@Path("deviceId") deviceId: String): Observable<UserDevice>

    @GET("/live/streams")
    fun getLiveStreams(): Observable<List<LiveResponse>>
    @GET("/user/registration-status")
    fun getRegistrationStatus(@Query("countryCode") countryCode: String?, @Query("phoneNumber") phoneNumber: String?): Observable<RegistrationStatus>

    /**
     * The value type is String? so that NetworkManager can pass a null cosmosToken or phone field.
     */
    @POST("/user/register")
    fun register(@Body body: Map<String, String?>): Observable<Response>

    @POST("/user/otp")
    fun sendOtp(@Body body: Map<String, String>): Observable<Response>

    /**
     * The value type is String? because deviceId may be null, and the answer is a SignInResponse.
     */
    @POST("/user/otp/verify")
    fun verifyOtp(@Body body: Map<String, String?>): Observable<SignInResponse>

    /**
     * This DELETE sends no body, so the confirmation code travels as the code query parameter.
     */
    @DELETE("/user")
    fun deleteAccount(@Query("code") code: String): Observable<Response>

    /**
     * PUT with the changed fields as a map, and the answer is decoded as a UserResponse.
     */
    @PUT("/user/profile")
    fun updateUserProfile(@Body body: Map<String, String>): Observable<UserResponse>

    /**
     * The value type is String? because deviceId may be null.
     */
    @POST("/user/push-devices")
    fun registerPushDevice(@Body body: Map<String, String?>): Observable<Response>

    /**
     * The answer is typed as ArrayList rather than List.
     */
    @GET("/notification/topics")
    fun getNotificationTopics(): Observable<ArrayList<NotificationTopics>>
}
