/*
 * Declares the Retrofit 2 endpoints of the mix content API, with paths relative to
 * MixContentApiFactory's base URL. The suspend functions return Response so callers check the
 * status themselves. The menu and item pages return Call, which OnDemandViewModel enqueues. Each
 * mix/ path carries the tenant id as its second segment.
 */
package za.co.immedia.alchemy.remote.api

import com.google.gson.JsonElement
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import za.co.immedia.alchemy.ondemand.pojo.MixFeedMenuModel
import za.co.immedia.alchemy.ondemand.pojo.OnDemandVideoDetailResponse
import za.co.immedia.alchemy.remote.model.mix.AdvertModel
import za.co.immedia.alchemy.remote.model.mix.MixContentReaction

/** The app backend's mix content API. */
interface MixContentApi {
    /** The body is the URL of the item's file. */
    @GET("mix/{tenantId}/content/{contentId}/download")
    suspend fun getDownloadUrl(
        @Path("tenantId") tenantId: String,
        @Path("contentId") contentId: String,
        @Header("User-Agent") userAgent: String
    ): Response<String>

    /**
     * Lists the tenant's adverts, decoded by the Gson converter.
     */
    @GET("mix/{tenantId}/adverts")
    suspend fun getAdverts(@Path("tenantId") tenantId: String): Response<List<AdvertModel>>

    /**
     * POST sets the reaction given in the body, and the DELETE on the same path takes it off
     * again.
     */
    @POST("mix/{tenantId}/items/{id}/reactions")
    suspend fun react(@Path("tenantId") tenantId: String, @Path("id") id: String, @Body reaction: MixContentReaction): Response<Unit>

    @DELETE("mix/{tenantId}/items/{id}/reactions")
    suspend fun deleteReaction(@Path("tenantId") tenantId: String, @Path("id") id: String): Response<Unit>

    @POST("telemetry")
    suspend fun postTelemetry(@Body events: List<@JvmSuppressWildcards JsonElement>): Response<Unit>

    /**
     * Paths have no leading slash, so they resolve under the base URL, which the factory ends with
     * "/".
     */
    @GET("mix/{tenantId}/feeds/{feedId}/menu")
    fun getFeedMenu(
        @Path("tenantId") tenantId: String, @Path("feedId") feedId: String,
        @Query("search") search: String, @Query("page") page: Int
    ): Call<MixFeedMenuModel>

    /** The category as one segment holding a page of its programmes. */
    @GET("mix/{tenantId}/categories/{categoryId}/menu")
    fun getCategoryMenu(
        @Path("tenantId") tenantId: String, @Path("categoryId") categoryId: String,
        @Query("search") search: String, @Query("page") page: Int
    ): Call<MixFeedMenuModel>

    /** A page of the items of a category (or of a whole feed); an empty type means every type. */
    @GET("mix/{tenantId}/categories/{categoryId}/items")
    fun getCategoryItems(
        @Path("tenantId") tenantId: String, @Path("categoryId") categoryId: String, @Query("type") type: String,
        @Query("search") search: String, @Query("page") page: Int
    ): Call<OnDemandVideoDetailResponse>
}
