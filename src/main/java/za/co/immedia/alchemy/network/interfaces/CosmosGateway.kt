/*
 * Declares the news CMS's Retrofit 1 endpoints in callback style. Each method returns nothing and
 * hands its decoded answer or error to the Callback given last. Calls that take the reader's token
 * pass it as the access_token query parameter. Sign-in, sign-up and password reset send a body
 * instead.
 */
package za.co.immedia.alchemy.network.interfaces

import retrofit.Callback
import retrofit.http.Body
import retrofit.http.GET
import retrofit.http.POST
import retrofit.http.PUT
import retrofit.http.Path
import retrofit.http.Query
import za.co.immedia.alchemy.remote.model.news.AccessTokenResponse
import za.co.immedia.alchemy.remote.model.news.CosmosResponse
import za.co.immedia.alchemy.remote.model.news.CosmosUpdateNewsLetterRequest
import za.co.immedia.alchemy.remote.model.news.CosmosUpdateProfileRequest
import za.co.immedia.alchemy.remote.model.news.NewsDetailResponse
import za.co.immedia.alchemy.remote.model.news.NewsGetAllResponse
import za.co.immedia.alchemy.remote.model.news.NewsLetterProfileResponse
import za.co.immedia.alchemy.remote.model.news.NewsLetterResponse
import za.co.immedia.alchemy.remote.model.news.NewsSectionResponse
import za.co.immedia.alchemy.remote.model.news.ResetPasswordRequest
import za.co.immedia.alchemy.remote.model.news.ResetPasswordResponse
import za.co.immedia.alchemy.remote.model.video.VideoListResponse
import za.co.immedia.helperkit.model.UserResponse

/** The news CMS and its accounts (Retrofit 1); the reader's token goes as access_token. */
interface CosmosGateway {

    /**
     * All filters are query parameters. An empty string for q, section or subsection is still sent
     * as an empty parameter, since Retrofit 1 leaves out only null values.
     */
    @GET("/articles")
    fun getArticles(
        @Query("publication") publication: String, @Query("page") page: Int, @Query("q") query: String,
        @Query("section") section: String, @Query("subsection") subsection: String, @Query("expand") expand: String,
        @Query("media_plain_text") mediaPlainText: Boolean, @Query("access_token") token: String,
        callback: Callback<NewsGetAllResponse>
    )

    /**
     * key is the article's numeric key and fills {key}, and version and the token go as query
     * parameters.
     */
    @GET("/articles/{key}")
    fun getArticle(
        @Path("key") key: Long, @Query("version") version: Int, @Query("access_token") token: String,
        callback: Callback<NewsDetailResponse>
    )

    /**
     * Sections are listed per publication and need no token.
     */
    @GET("/sections")
    fun getSections(@Query("publication") publication: String, callback: Callback<NewsSectionResponse>)

    /**
     * Built like getArticles but for videos, filtered by type, and it sends no token.
     */
    @GET("/videos")
    fun getVideos(
        @Query("publication") publication: String, @Query("type") type: String, @Query("page") page: Int,
        @Query("q") query: String, @Query("expand") expand: String, @Query("media_plain_text") mediaPlainText: Boolean,
        callback: Callback<VideoListResponse>
    )

    /**
     * The full newsletter list needs no token.
     */
    @GET("/newsletters")
    fun getNewsLetters(callback: Callback<NewsLetterResponse>)

    /**
     * Lists the reader's own newsletter settings, so it needs the token.
     */
    @GET("/users/me/newsletters")
    fun getNewsLettersProfile(@Query("access_token") token: String, callback: Callback<NewsLetterProfileResponse>)

    /**
     * Sends the changed settings as the body, and the answer has the same type as
     * getNewsLettersProfile.
     */
    @PUT("/users/me/newsletters")
    fun updateNewsLetters(
        @Body request: CosmosUpdateNewsLetterRequest, @Query("access_token") token: String,
        callback: Callback<NewsLetterProfileResponse>
    )

    /**
     * Trades the body map's fields for an access token, which the token-taking calls here need.
     */
    @POST("/auth/token")
    fun issueAccessToken(@Body body: Map<String, String>, callback: Callback<AccessTokenResponse>)

    /**
     * Creates a user from the body map, and the answer is a CosmosResponse.
     */
    @POST("/users")
    fun userCreate(@Body body: Map<String, String>, callback: Callback<CosmosResponse>)

    /**
     * The answer is helperkit's UserResponse, not the app's models.user.UserResponse.
     */
    @GET("/users/me")
    fun userMe(@Query("access_token") token: String, callback: Callback<UserResponse>)

    /**
     * Sends the CosmosUpdateProfileRequest body and no access_token query parameter.
     */
    @PUT("/users/me")
    fun updateProfile(@Body request: CosmosUpdateProfileRequest, callback: Callback<CosmosResponse>)

    /**
     * Takes a ResetPasswordRequest body and needs no token.
     */
    @POST("/users/password-reset")
    fun resetPassword(@Body request: ResetPasswordRequest, callback: Callback<ResetPasswordResponse>)
}
