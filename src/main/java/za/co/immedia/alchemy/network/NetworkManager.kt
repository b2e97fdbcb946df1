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
import za.co.immedia.alchemy.models.SupportCategories
import za.co.immedia.alchemy.models.SupportRequest
import za.co.immedia.alchemy.models.UserDevice
import za.co.immedia.alchemy.models.servicedirectory.ServiceDirectoryBusiness
import za.co.immedia.alchemy.models.servicedirectory.ServiceDirectoryCategory
import za.co.immedia.alchemy.models.user.UserResponse
import za.co.immedia.alchemy.network.interfaces.AlchemyGateway
import za.co.immedia.alchemy.rewind.model.LiveResponse
import za.co.immedia.alchemy.utils.Utility

/** Calls the app's own backend at [endpoint] and hands back each answer as an Observable. */
class NetworkManager(endpoint: String, gson: Gson) {

    private val gateway: AlchemyGateway = RestAdapter.Builder()
        .setEndpoint(endpoint)
        .setConverter(GsonConverter(gson))
        .setClient(Ok3Client(OkHttpClient.Builder().build()))
        .setErrorHandler(RetrofitErrorHandler.getInstance())
        .setRequestInterceptor(RequestInterceptor { request ->
            request.addHeader("Accept", "application/json")
            request.addHeader("User-Agent", Utility.getUserAgent())
        })
        .build()
        .create(AlchemyGateway::class.java)

    fun getSupportCategories(): Observable<List<SupportCategories>> = gateway.getSupportCategories()

    fun sendSupportRequest(request: SupportRequest): Observable<Response> = gateway.sendSupportRequest(request)

    fun getBlockedMembers(): Observable<List<BlockedMember>> = gateway.getBlockedMembers()

    fun unblockMember(id: String?): Observable<Response> = gateway.unblockMember(id)

    fun getDevices(): Observable<List<UserDevice>> = gateway.getDevices()

    fun removeDevice(id: String?): Observable<Response> = gateway.removeDevice(id)

    fun getServiceDirectoryCategories(): Observable<List<ServiceDirectoryCategory>> = gateway.getServiceDirectoryCategories()

    fun getServiceDirectoryBusinesses(categoryId: String): Observable<List<ServiceDirectoryBusiness>> =
        gateway.getServiceDirectoryBusinesses(categoryId)

    /** Likes the business, or takes the like back where it was liked; answers the business as it now is. */
    fun likeServiceDirectoryBusiness(businessId: String): Observable<ServiceDirectoryBusiness> =
        gateway.likeServiceDirectoryBusiness(businessId)
    fun getUserProfile(): Observable<UserResponse> = gateway.getUserProfile()

    fun resendVerificationEmail(email: String): Observable<Response> =
        gateway.resendVerificationEmail(mapOf("email" to email))

    fun resendDeviceVerificationEmail(deviceId: String): Observable<Response> =
        gateway.resendDeviceVerificationEmail(mapOf("deviceId" to deviceId))

    fun getDevice(deviceId: String): Observable<UserDevice> = gateway.getDevice(deviceId)

    fun getLiveStreams(): Observable<List<LiveResponse>> = gateway.getLiveStreams()
}
