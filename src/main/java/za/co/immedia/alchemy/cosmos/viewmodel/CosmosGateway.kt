package za.co.immedia.alchemy.cosmos.viewmodel

import retrofit.Callback
import retrofit.http.Body
import retrofit.http.GET
import retrofit.http.POST
import retrofit.http.PUT
import retrofit.http.Query
import za.co.immedia.alchemy.remote.model.news.AccessTokenResponse
import za.co.immedia.alchemy.remote.model.news.CosmosResponse
import za.co.immedia.alchemy.remote.model.news.CosmosUpdateNewsLetterRequest
import za.co.immedia.alchemy.remote.model.news.CosmosUpdateProfileRequest
import za.co.immedia.alchemy.remote.model.news.NewsLetterProfileResponse
import za.co.immedia.alchemy.remote.model.news.NewsLetterResponse
import za.co.immedia.alchemy.remote.model.news.NewsSectionResponse
import za.co.immedia.alchemy.remote.model.news.ResetPasswordRequest
import za.co.immedia.alchemy.remote.model.news.ResetPasswordResponse
import za.co.immedia.helperkit.model.UserResponse

/** The news service's account API (Retrofit 1). */
interface CosmosGateway {

    @POST("/auth/token")
    fun issueAccessToken(@Body body: Map<String, String>, callback: Callback<AccessTokenResponse>)

    @POST("/users")
    fun userCreate(@Body body: Map<String, String>, callback: Callback<CosmosResponse>)

    @GET("/users/me")
    fun userMe(@Query("access_token") token: String, callback: Callback<UserResponse>)

    @PUT("/users/me")
    fun updateProfile(@Body request: CosmosUpdateProfileRequest, callback: Callback<CosmosResponse>)

    @POST("/users/password-reset")
    fun resetPassword(@Body request: ResetPasswordRequest, callback: Callback<ResetPasswordResponse>)

    @GET("/newsletters")
    fun getAllNewsLetters(callback: Callback<NewsLetterResponse>)

    @GET("/users/me/newsletters")
    fun getNewsLettersProfile(@Query("access_token") token: String, callback: Callback<NewsLetterProfileResponse>)

    @PUT("/users/me/newsletters")
    fun updateNewsLetters(@Body request: CosmosUpdateNewsLetterRequest, @Query("access_token") token: String, callback: Callback<NewsLetterProfileResponse>)

    @GET("/sections")
    fun getAllSection(@Query("publication") publication: String, callback: Callback<NewsSectionResponse>)
}
