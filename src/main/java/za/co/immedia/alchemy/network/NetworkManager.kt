/*
 * Builds one Retrofit 1 gateway to the backend when constructed, and forwards each call to it
 * unchanged. Every request passes through a single interceptor that sets the Accept and User-Agent
 * headers, and a bearer Authorization header where a token is stored. Several calls build their
 * body here as a map. The Gson converter writes each map as a JSON object, so its keys are the
 * field names the backend receives.
 */
package za.co.immedia.alchemy.network

import com.google.gson.Gson
import com.jakewharton.retrofit.Ok3Client
import okhttp3.OkHttpClient
import retrofit.RequestInterceptor
import retrofit.RestAdapter
import retrofit.client.Response
import retrofit.converter.GsonConverter
import rx.Observable
import za.co.immedia.alchemy.exceptions.handler.RetrofitErrorHandler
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
import za.co.immedia.alchemy.network.interfaces.AlchemyGateway
import za.co.immedia.alchemy.rewind.model.LiveResponse
import za.co.immedia.alchemy.utils.Utility
import za.co.immedia.alchemy.utils.settings.SettingsHelper

/**
 * Calls the app's own backend at [endpoint] and hands back each answer as an Observable; the signed-in
 * user's session, where [settingsHelper] holds one, goes with every call.
 */
class NetworkManager(endpoint: String, gson: Gson, settingsHelper: SettingsHelper? = null) {

    /**
     * The adapter is built once per NetworkManager. The Gson passed in decodes every answer and
     * encodes every body, and errors go through RetrofitErrorHandler's single instance.
     */
    private val gateway: AlchemyGateway = RestAdapter.Builder()
        .setEndpoint(endpoint)
        .setConverter(GsonConverter(gson))
        .setClient(Ok3Client(OkHttpClient.Builder().build()))
        .setErrorHandler(RetrofitErrorHandler.getInstance())
        .setRequestInterceptor(RequestInterceptor { request ->
            request.addHeader("Accept", "application/json")
            // The interceptor runs for each request, so the token is read from settingsHelper at
            // call time. Signing in or out later changes the header of the next call without
            // rebuilding the manager.
            request.addHeader("User-Agent", Utility.getUserAgent())
            // With no settingsHelper, no stored user or no token, the request goes without an
            // Authorization header.
            settingsHelper?.applicationUser?.accessToken?.let { request.addHeader("Authorization", "Bearer $it") }
        })
        .build()
        .create(AlchemyGateway::class.java)

    /**
     * Gson decodes the category list into SupportCategories objects.
     */
    fun getSupportCategories(): Observable<List<SupportCategories>> = gateway.getSupportCategories()

    fun sendSupportRequest(request: SupportRequest): Observable<Response> = gateway.sendSupportRequest(request)

    fun getBlockedMembers(): Observable<List<BlockedMember>> = gateway.getBlockedMembers()

    /**
     * The id fills the {id} segment of the blocked-member path, and the answer is only the raw
     * Response.
     */
    fun unblockMember(id: String?): Observable<Response> = gateway.unblockMember(id)

    fun getDevices(): Observable<List<UserDevice>> = gateway.getDevices()

    /**
     * The id fills the {id} segment of the device path, and the answer is only the raw Response.
     */
    fun removeDevice(id: String?): Observable<Response> = gateway.removeDevice(id)

    fun getServiceDirectoryCategories(): Observable<List<ServiceDirectoryCategory>> = gateway.getServiceDirectoryCategories()

    /**
     * categoryId fills the {id} path segment, so only that category's businesses come back.
     */
    fun getServiceDirectoryBusinesses(categoryId: String): Observable<List<ServiceDirectoryBusiness>> =
        gateway.getServiceDirectoryBusinesses(categoryId)

    /** Likes the business, or takes the like back where it was liked; answers the business as it now is. */
    fun likeServiceDirectoryBusiness(businessId: String): Observable<ServiceDirectoryBusiness> =
        gateway.likeServiceDirectoryBusiness(businessId)
    fun getUserProfile(): Observable<UserResponse> = gateway.getUserProfile()

    /**
     * Sends a one-key JSON body such as {"email": "..."}.
     */
    fun resendVerificationEmail(email: String): Observable<Response> =
        gateway.resendVerificationEmail(mapOf("email" to email))

    /**
     * Sends a one-key JSON body holding deviceId.
     */
    fun resendDeviceVerificationEmail(deviceId: String): Observable<Response> =
        gateway.resendDeviceVerificationEmail(mapOf("deviceId" to deviceId))

    fun getDevice(deviceId: String): Observable<UserDevice> = gateway.getDevice(deviceId)

    fun getLiveStreams(): Observable<List<LiveResponse>> = gateway.getLiveStreams()
    /**
     * Both values go as query parameters of GET /user/registration-status.
     */
    fun getRegistrationStatus(countryCode: String?, phoneNumber: String?): Observable<RegistrationStatus> =
        gateway.getRegistrationStatus(countryCode, phoneNumber)

    /** Gives the number an account in the name of [fullName], the news account of [cosmosToken] where there is one. */
    fun register(fullName: String, countryCode: String?, phoneNumber: String?, cosmosToken: String?): Observable<Response> =
        gateway.register(mapOf("fullName" to fullName, "countryCode" to countryCode, "phoneNumber" to phoneNumber, "cosmosToken" to cosmosToken))

    /** Texts a one-time code to the number (country code and number, digits only). */
    fun sendOtp(msisdn: String): Observable<Response> = gateway.sendOtp(mapOf("msisdn" to msisdn))

    /**
     * deviceId may be null in the map. The answer holds a session token and a user profile, the
     * same two fields ApplicationUser holds.
     */
    fun verifyOtp(msisdn: String, code: String, deviceId: String?): Observable<SignInResponse> =
        gateway.verifyOtp(mapOf("msisdn" to msisdn, "code" to code, "deviceId" to deviceId))

    /** Deletes the signed-in user's account once the code texted to their number is given. */
    fun deleteAccount(code: String): Observable<Response> = gateway.deleteAccount(code)

    /**
     * Only the email field is sent in the PUT body, and the answer is decoded as a UserResponse.
     */
    fun updateUserProfile(email: String): Observable<UserResponse> = gateway.updateUserProfile(mapOf("email" to email))

    /**
     * deviceId may be null in the body map, and deviceServiceType goes alongside it as a string.
     */
    fun registerPushDevice(deviceId: String?, deviceServiceType: String): Observable<Response> =
        gateway.registerPushDevice(mapOf("deviceId" to deviceId, "deviceServiceType" to deviceServiceType))

    /**
     * Unlike the other list calls, this one is typed as ArrayList, matching the gateway.
     */
    fun getNotificationTopics(): Observable<ArrayList<NotificationTopics>> = gateway.getNotificationTopics()
}
