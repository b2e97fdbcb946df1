/*
 * Fetches news and news-account data from the CMS and posts each answer into its own LiveData,
 * which screens observe through the getters. Every request goes through one shared gateway, built
 * on first use from the app context. Each request's Retrofit callback sets its LiveData on
 * success. On failure it logs the error, then sets either null or the error body read as a given
 * type. updateProfileResponse is fed by both the profile and the newsletter updates.
 */
package za.co.immedia.alchemy.cosmos.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jakewharton.retrofit.Ok3Client;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;
import za.co.immedia.alchemy.App;
import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.factory.GsonFactory;
import za.co.immedia.alchemy.network.interfaces.CosmosGateway;
import za.co.immedia.alchemy.remote.model.news.AccessTokenResponse;
import za.co.immedia.alchemy.remote.model.news.CosmosResponse;
import za.co.immedia.alchemy.remote.model.news.CosmosUpdateNewsLetterRequest;
import za.co.immedia.alchemy.remote.model.news.CosmosUpdateProfileRequest;
import za.co.immedia.alchemy.remote.model.news.NewsDetailRequest;
import za.co.immedia.alchemy.remote.model.news.NewsDetailResponse;
import za.co.immedia.alchemy.remote.model.news.NewsGetAllRequest;
import za.co.immedia.alchemy.remote.model.news.NewsGetAllResponse;
import za.co.immedia.alchemy.remote.model.news.NewsLetterProfileResponse;
import za.co.immedia.alchemy.remote.model.news.NewsLetterResponse;
import za.co.immedia.alchemy.remote.model.news.NewsSectionRequest;
import za.co.immedia.alchemy.remote.model.news.NewsSectionResponse;
import za.co.immedia.alchemy.remote.model.news.ResetPasswordRequest;
import za.co.immedia.alchemy.remote.model.news.ResetPasswordResponse;
import za.co.immedia.alchemy.remote.model.news.VideosGetAllRequest;
import za.co.immedia.alchemy.remote.model.video.VideoListResponse;
import za.co.immedia.alchemy.utils.FileLog;
import za.co.immedia.helperkit.model.UserResponse;

/**
 * The news CMS's answers for a screen: articles, sections, videos and the news account. Each answer lands in its
 * LiveData: where the service refused an account call, its answer with the error (or null where that answer has no
 * error to carry); null where it could not be reached.
 */
public class CosmosViewModel extends ViewModel {

    /**
     * Static, so every instance and screen shares one client; gateway() builds it lazily.
     */
    private static CosmosGateway gateway;

    private final MutableLiveData<NewsGetAllResponse> newsResponse = new MutableLiveData<>();
    private final MutableLiveData<NewsSectionResponse> newsSectionResponse = new MutableLiveData<>();
    private final MutableLiveData<NewsDetailResponse> newsDetailsResponse = new MutableLiveData<>();
    private final MutableLiveData<VideoListResponse> videosResponse = new MutableLiveData<>();
    private final MutableLiveData<AccessTokenResponse> requestAccessTokenResponse = new MutableLiveData<>();
    private final MutableLiveData<CosmosResponse> userCreateResponse = new MutableLiveData<>();
    private final MutableLiveData<UserResponse> userMeResponse = new MutableLiveData<>();
    private final MutableLiveData<CosmosResponse> updateProfileResponse = new MutableLiveData<>();
    private final MutableLiveData<ResetPasswordResponse> resetPasswordResponse = new MutableLiveData<>();
    private final MutableLiveData<NewsLetterResponse> newsLetterResponse = new MutableLiveData<>();
    private final MutableLiveData<NewsLetterProfileResponse> newsLetterProfileResponse = new MutableLiveData<>();
    /**
     * Receives the newsletter update's answer; failures of that call go to updateProfileResponse
     * instead.
     */
    private final MutableLiveData<NewsLetterProfileResponse> updateNewsProfileResponse = new MutableLiveData<>();

    public LiveData<NewsGetAllResponse> getNewsResponse() {
        return newsResponse;
    }

    public LiveData<NewsSectionResponse> getNewsSectionResponse() {
        return newsSectionResponse;
    }

    public LiveData<NewsDetailResponse> getNewsDetailsResponse() {
        return newsDetailsResponse;
    }

    public LiveData<VideoListResponse> getVideosResponse() {
        return videosResponse;
    }

    public LiveData<AccessTokenResponse> getRequestAccessTokenResponse() {
        return requestAccessTokenResponse;
    }

    public LiveData<CosmosResponse> getUserCreateResponse() {
        return userCreateResponse;
    }

    public LiveData<UserResponse> getUserMeResponse() {
        return userMeResponse;
    }

    public LiveData<CosmosResponse> getUpdateProfileResponse() {
        return updateProfileResponse;
    }

    public LiveData<ResetPasswordResponse> getResetPasswordResponse() {
        return resetPasswordResponse;
    }

    public LiveData<NewsLetterResponse> getNewsLetterResponse() {
        return newsLetterResponse;
    }

    public LiveData<NewsLetterProfileResponse> getNewsLetterProfileResponse() {
        return newsLetterProfileResponse;
    }

    public LiveData<NewsLetterProfileResponse> getUpdateNewsProfileResponse() {
        return updateNewsProfileResponse;
    }

    public void getAllNews(NewsGetAllRequest request) {
        // The expand list is sent as one comma-joined value, e.g. ["images", "sections"] becomes
        // "images,sections".
        gateway().getArticles(request.getCategory(), request.getPage(), request.getQuery(), request.getSection(),
                request.getSubsection(), TextUtils.join(",", request.getExpand()), request.getMediaPlainText(),
                request.getAccessToken(), callback(newsResponse, null));
    }

    public void getAllSection(NewsSectionRequest request) {
        // Content requests pass no refusal type, so any failure leaves null in their LiveData.
        gateway().getSections(request.getAllSectionsRequest(), callback(newsSectionResponse, null));
    }

    public void getNewsDetail(NewsDetailRequest request) {
        gateway().getArticle(request.getKey(), request.getVersion(), request.getAccessToken(), callback(newsDetailsResponse, null));
    }

    public void getAllVideos(VideosGetAllRequest request) {
        gateway().getVideos(request.getPublication(), request.getType(), request.getPage(), request.getQuery(),
                TextUtils.join(",", request.getExpand()), request.getMediaPlainText(), callback(videosResponse, null));
    }

    public void issueAccessToken(String username, String password) {
        // Sent as a two-field map body. A refusal that came with a response is read into an
        // AccessTokenResponse.
        Map<String, String> body = new HashMap<>();
        body.put("username", username);
        body.put("password", password);
        gateway().issueAccessToken(body, callback(requestAccessTokenResponse, AccessTokenResponse.class));
    }

    public void userCreate(String email) {
        Map<String, String> body = new HashMap<>();
        body.put("email", email);
        // Creates the account from an email alone; a refusal comes back as a CosmosResponse in
        // userCreateResponse.
        gateway().userCreate(body, callback(userCreateResponse, CosmosResponse.class));
    }

    public void userMe(String token) {
        // The token is passed straight to the gateway; a failure gives null whether or not the
        // service answered.
        gateway().userMe(token, callback(userMeResponse, null));
    }

    public void updateProfile(CosmosUpdateProfileRequest request) {
        gateway().updateProfile(request, callback(updateProfileResponse, CosmosResponse.class));
    }

    /** The sign-up's first profile: the user's names, number and own password in place of the temporary one. */
    public void updateProfileRegister(CosmosUpdateProfileRequest request) {
        // Same call and same LiveData as updateProfile, so the answer arrives in
        // updateProfileResponse.
        updateProfile(request);
    }

    public void resetEmail(ResetPasswordRequest request) {
        // The refusal is read from the error body into the reset answer's own type.
        gateway().resetPassword(request, callback(resetPasswordResponse, ResetPasswordResponse.class));
    }

    public void getAllNewLetters() {
        gateway().getNewsLetters(callback(newsLetterResponse, null));
    }

    public void getNewsLettersProfile(String token) {
        // As with userMe, the token goes straight through and failures give null.
        gateway().getNewsLettersProfile(token, callback(newsLetterProfileResponse, null));
    }

    /** Keeps [request]'s newsletters: the answer goes to updateNewsProfileResponse, then the outcome to updateProfileResponse. */
    public void updateProfile(CosmosUpdateNewsLetterRequest request, String token) {
        // Success sets two values: the newsletter answer first, then a CosmosResponse built from
        // null and 0 as the outcome. Observers of updateProfileResponse therefore run after the
        // newsletter profile is set.
        gateway().updateNewsLetters(request, token, new Callback<NewsLetterProfileResponse>() {
            @Override
            public void success(NewsLetterProfileResponse response, Response raw) {
                updateNewsProfileResponse.setValue(response);
                updateProfileResponse.setValue(new CosmosResponse(null, 0));
            }

            @Override
            public void failure(RetrofitError error) {
                FileLog.e(error);
                // A failure sets only updateProfileResponse, with the error body as a
                // CosmosResponse, or null when no response came back; updateNewsProfileResponse
                // keeps its old value.
                updateProfileResponse.setValue(refusal(error, CosmosResponse.class));
            }
        });
    }

    /** One client for all the screens, made on first use. */
    private static synchronized CosmosGateway gateway() {
        // synchronized stops two threads from building two clients at once. The endpoint comes
        // from a string resource through App, so App.onCreate must already have run.
        if (gateway == null) {
            // Gson conversion uses the shared GsonFactory instance, and requests run on an OkHttp
            // client through Ok3Client.
            gateway = new RestAdapter.Builder()
                    .setEndpoint(App.getAppContext().getString(R.string.cosmos_base_url))
                    .setConverter(new GsonConverter(GsonFactory.getInstance()))
                    .setClient(new Ok3Client(new OkHttpClient()))
                    .build()
                    .create(CosmosGateway.class);
        }
        return gateway;
    }

    /**
     * Builds the callback most requests use. Success sets the body. Failure logs, then sets null
     * when refusalType is null, otherwise the error body read as that type, which is also null
     * when no HTTP response came back. setValue must run on the main thread, where Retrofit's
     * callbacks are delivered by default on Android.
     */
    private static <T> Callback<T> callback(MutableLiveData<T> data, Class<T> refusalType) {
        return new Callback<T>() {
            @Override
            public void success(T response, Response raw) {
                data.setValue(response);
            }

            @Override
            public void failure(RetrofitError error) {
                FileLog.e(error);
                data.setValue(refusalType == null ? null : refusal(error, refusalType));
            }
        };
    }

    @SuppressWarnings("unchecked")
    private static <T> T refusal(RetrofitError error, Class<T> type) {
        // getResponse is null when no HTTP response arrived, so null is returned without reading a
        // body. Otherwise the body is converted to type and cast without a check.
        return error.getResponse() == null ? null : (T) error.getBodyAs(type);
    }
}
