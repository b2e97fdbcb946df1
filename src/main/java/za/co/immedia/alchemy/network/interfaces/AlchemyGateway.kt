package za.co.immedia.alchemy.network.interfaces

import retrofit.http.GET
import rx.Observable
import za.co.immedia.alchemy.models.SupportCategories
import za.co.immedia.alchemy.rewind.model.LiveResponse

/** The app's own backend (Retrofit 1). */
interface AlchemyGateway {

    @GET("/support/categories")
    fun getSupportCategories(): Observable<List<SupportCategories>>

    @GET("/live/streams")
    fun getLiveStreams(): Observable<List<LiveResponse>>
}
