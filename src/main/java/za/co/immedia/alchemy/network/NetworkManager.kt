package za.co.immedia.alchemy.network

import com.google.gson.Gson
import com.jakewharton.retrofit.Ok3Client
import okhttp3.OkHttpClient
import retrofit.RequestInterceptor
import retrofit.RestAdapter
import retrofit.converter.GsonConverter
import rx.Observable
import za.co.immedia.alchemy.exceptions.handler.RetrofitErrorHandler
import za.co.immedia.alchemy.models.SupportCategories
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

    fun getLiveStreams(): Observable<List<LiveResponse>> = gateway.getLiveStreams()
}
