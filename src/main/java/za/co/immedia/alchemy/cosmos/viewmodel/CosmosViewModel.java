package za.co.immedia.alchemy.cosmos.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jakewharton.retrofit.Ok3Client;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;
import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.factory.GsonFactory;
import za.co.immedia.alchemy.remote.model.news.AccessTokenResponse;
import za.co.immedia.alchemy.remote.model.news.CosmosResponse;
import za.co.immedia.alchemy.remote.model.news.CosmosUpdateNewsLetterRequest;
import za.co.immedia.alchemy.remote.model.news.CosmosUpdateProfileRequest;
import za.co.immedia.alchemy.remote.model.news.NewsLetterProfileResponse;
import za.co.immedia.alchemy.remote.model.news.NewsLetterResponse;
import za.co.immedia.alchemy.remote.model.news.NewsSectionRequest;
import za.co.immedia.alchemy.remote.model.news.NewsSectionResponse;
import za.co.immedia.alchemy.remote.model.news.ResetPasswordRequest;
import za.co.immedia.alchemy.remote.model.news.ResetPasswordResponse;
import za.co.immedia.helperkit.model.UserResponse;

/**
 * The news service's account calls and its sections. Each answer lands in its LiveData: where the service refused, its
 * answer with the error (or null where that answer has no error to carry); null where it could not be
 * reached. Java, so that its screens may read the LiveData as properties or through the getters.
 */
public class CosmosViewModel extends AndroidViewModel {

    private final CosmosGateway gateway;
    private final MutableLiveData<AccessTokenResponse> requestAccessTokenResponse = new MutableLiveData<>();
    private final MutableLiveData<CosmosResponse> userCreateResponse = new MutableLiveData<>();
    private final MutableLiveData<UserResponse> userMeResponse = new MutableLiveData<>();
    private final MutableLiveData<CosmosResponse> updateProfileResponse = new MutableLiveData<>();
    private final MutableLiveData<ResetPasswordResponse> resetPasswordResponse = new MutableLiveData<>();
    private final MutableLiveData<NewsLetterResponse> newsLetterResponse = new MutableLiveData<>();
    private final MutableLiveData<NewsLetterProfileResponse> newsLetterProfileResponse = new MutableLiveData<>();
    private final MutableLiveData<Object> updateNewsProfileResponse = new MutableLiveData<>();
    private final MutableLiveData<NewsSectionResponse> newsSectionResponse = new MutableLiveData<>();

    public CosmosViewModel(@NonNull Application application) {
        super(application);
        gateway = new RestAdapter.Builder()
                .setEndpoint(application.getString(R.string.cosmos_base_url))
                .setConverter(new GsonConverter(GsonFactory.getInstance()))
                .setClient(new Ok3Client(new OkHttpClient()))
                .build()
                .create(CosmosGateway.class);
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

    public LiveData<Object> getUpdateNewsProfileResponse() {
        return updateNewsProfileResponse;
    }

    public LiveData<NewsSectionResponse> getNewsSectionResponse() {
        return newsSectionResponse;
    }

    public void getAllSection(NewsSectionRequest request) {
        gateway.getAllSection(request.getAllSectionsRequest(), callback(newsSectionResponse, null));
    }

    public void issueAccessToken(String username, String password) {
        Map<String, String> body = new HashMap<>();
        body.put("username", username);
        body.put("password", password);
        gateway.issueAccessToken(body, callback(requestAccessTokenResponse, AccessTokenResponse.class));
    }

    public void userCreate(String email) {
        Map<String, String> body = new HashMap<>();
        body.put("email", email);
        gateway.userCreate(body, callback(userCreateResponse, CosmosResponse.class));
    }

    public void userMe(String token) {
        gateway.userMe(token, callback(userMeResponse, null));
    }

    public void updateProfile(CosmosUpdateProfileRequest request) {
        gateway.updateProfile(request, callback(updateProfileResponse, CosmosResponse.class));
    }

    /** The sign-up's first profile: the user's names, number and own password in place of the temporary one. */
    public void updateProfileRegister(CosmosUpdateProfileRequest request) {
        updateProfile(request);
    }

    public void resetEmail(ResetPasswordRequest request) {
        gateway.resetPassword(request, callback(resetPasswordResponse, ResetPasswordResponse.class));
    }

    public void getAllNewLetters() {
        gateway.getAllNewsLetters(callback(newsLetterResponse, null));
    }

    public void getNewsLettersProfile(String token) {
        gateway.getNewsLettersProfile(token, callback(newsLetterProfileResponse, null));
    }

    /** Keeps [request]'s newsletters: the answer goes to updateNewsProfileResponse, then the outcome to updateProfileResponse. */
    public void updateProfile(CosmosUpdateNewsLetterRequest request, String token) {
        gateway.updateNewsLetters(request, token, new Callback<NewsLetterProfileResponse>() {
            @Override
            public void success(NewsLetterProfileResponse response, Response raw) {
                updateNewsProfileResponse.setValue(response);
                updateProfileResponse.setValue(new CosmosResponse(null, 0));
            }

            @Override
            public void failure(RetrofitError error) {
                updateProfileResponse.setValue(refusal(error, CosmosResponse.class));
            }
        });
    }

    private static <T> Callback<T> callback(MutableLiveData<T> data, Class<T> refusalType) {
        return new Callback<T>() {
            @Override
            public void success(T response, Response raw) {
                data.setValue(response);
            }

            @Override
            public void failure(RetrofitError error) {
                data.setValue(refusalType == null ? null : refusal(error, refusalType));
            }
        };
    }

    @SuppressWarnings("unchecked")
    private static <T> T refusal(RetrofitError error, Class<T> type) {
        return error.getResponse() == null ? null : (T) error.getBodyAs(type);
    }
}
