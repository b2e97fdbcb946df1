package za.co.immedia.alchemy.network.interfaces

import retrofit.http.GET
import retrofit.http.POST
import retrofit.http.Path
import rx.Observable
import za.co.immedia.alchemy.models.SupportCategories
import za.co.immedia.alchemy.models.servicedirectory.ServiceDirectoryBusiness
import za.co.immedia.alchemy.models.servicedirectory.ServiceDirectoryCategory

/** The app's own backend (Retrofit 1). */
interface AlchemyGateway {

    @GET("/support/categories")
    fun getSupportCategories(): Observable<List<SupportCategories>>

    @GET("/servicedirectory/categories")
    fun getServiceDirectoryCategories(): Observable<List<ServiceDirectoryCategory>>

    @GET("/servicedirectory/categories/{id}/businesses")
    fun getServiceDirectoryBusinesses(@Path("id") categoryId: String): Observable<List<ServiceDirectoryBusiness>>

    @POST("/servicedirectory/businesses/{id}/like")
    fun likeServiceDirectoryBusiness(@Path("id") businessId: String): Observable<ServiceDirectoryBusiness>
}
