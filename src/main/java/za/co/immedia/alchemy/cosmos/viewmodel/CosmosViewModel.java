package za.co.immedia.alchemy.cosmos.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jakewharton.retrofit.Ok3Client;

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
import za.co.immedia.alchemy.remote.model.news.CosmosUpdateNewsLetterRequest;
import za.co.immedia.alchemy.remote.model.news.CosmosUpdateProfileRequest;
import za.co.immedia.alchemy.remote.model.news.CosmosUpdateProfileResponse;
import za.co.immedia.alchemy.remote.model.news.NewsDetailRequest;
import za.co.immedia.alchemy.remote.model.news.NewsDetailResponse;
import za.co.immedia.alchemy.remote.model.news.NewsGetAllRequest;
import za.co.immedia.alchemy.remote.model.news.NewsGetAllResponse;
import za.co.immedia.alchemy.remote.model.news.NewsLetterProfileResponse;
import za.co.immedia.alchemy.remote.model.news.NewsLetterResponse;
import za.co.immedia.alchemy.remote.model.news.NewsSectionRequest;
import za.co.immedia.alchemy.remote.model.news.NewsSectionResponse;
import za.co.immedia.alchemy.remote.model.news.VideosGetAllRequest;
import za.co.immedia.alchemy.remote.model.video.VideoListResponse;
import za.co.immedia.alchemy.utils.FileLog;

/** The news CMS's answers for a screen; each call posts its answer, or null when it fails. */
public class CosmosViewModel extends ViewModel {

    private static CosmosGateway gateway;

    private final MutableLiveData<NewsGetAllResponse> newsResponse = new MutableLiveData<>();
    private final MutableLiveData<NewsSectionResponse> newsSectionResponse = new MutableLiveData<>();
    private final MutableLiveData<NewsDetailResponse> newsDetailsResponse = new MutableLiveData<>();
    private final MutableLiveData<VideoListResponse> videosResponse = new MutableLiveData<>();
    private final MutableLiveData<NewsLetterResponse> newsLetterResponse = new MutableLiveData<>();
    private final MutableLiveData<NewsLetterProfileResponse> newsLetterProfileResponse = new MutableLiveData<>();
    private final MutableLiveData<NewsLetterProfileResponse> updateNewsProfileResponse = new MutableLiveData<>();
    private final MutableLiveData<CosmosUpdateProfileResponse> updateProfileResponse = new MutableLiveData<>();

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

    public LiveData<NewsLetterResponse> getNewsLetterResponse() {
        return newsLetterResponse;
    }

    public LiveData<NewsLetterProfileResponse> getNewsLetterProfileResponse() {
        return newsLetterProfileResponse;
    }

    public LiveData<NewsLetterProfileResponse> getUpdateNewsProfileResponse() {
        return updateNewsProfileResponse;
    }

    public LiveData<CosmosUpdateProfileResponse> getUpdateProfileResponse() {
        return updateProfileResponse;
    }

    public void getAllNews(NewsGetAllRequest request) {
        gateway().getArticles(request.getCategory(), request.getPage(), request.getQuery(), request.getSection(),
                request.getSubsection(), TextUtils.join(",", request.getExpand()), request.getMediaPlainText(),
                request.getAccessToken(), into(newsResponse));
    }

    public void getAllSection(NewsSectionRequest request) {
        gateway().getSections(request.getAllSectionsRequest(), into(newsSectionResponse));
    }

    public void getNewsDetail(NewsDetailRequest request) {
        gateway().getArticle(request.getKey(), request.getVersion(), request.getAccessToken(), into(newsDetailsResponse));
    }

    public void getAllVideos(VideosGetAllRequest request) {
        gateway().getVideos(request.getPublication(), request.getType(), request.getPage(), request.getQuery(),
                TextUtils.join(",", request.getExpand()), request.getMediaPlainText(), into(videosResponse));
    }

    public void getAllNewLetters() {
        gateway().getNewsLetters(into(newsLetterResponse));
    }

    public void getNewsLettersProfile(String token) {
        gateway().getNewsLettersProfile(token, into(newsLetterProfileResponse));
    }

    public void updateProfile(CosmosUpdateNewsLetterRequest request, String token) {
        gateway().updateNewsLetters(request, token, into(updateNewsProfileResponse));
    }

    public void updateProfile(CosmosUpdateProfileRequest request) {
        gateway().updateProfile(request, into(updateProfileResponse));
    }

    /** One client for all the screens, made on first use. */
    private static synchronized CosmosGateway gateway() {
        if (gateway == null) {
            gateway = new RestAdapter.Builder()
                    .setEndpoint(App.getAppContext().getString(R.string.cosmos_base_url))
                    .setConverter(new GsonConverter(GsonFactory.getInstance()))
                    .setClient(new Ok3Client(new OkHttpClient()))
                    .build()
                    .create(CosmosGateway.class);
        }
        return gateway;
    }

    private static <T> Callback<T> into(MutableLiveData<T> data) {
        return new Callback<T>() {
            @Override
            public void success(T answer, Response response) {
                data.postValue(answer);
            }

            @Override
            public void failure(RetrofitError error) {
                FileLog.e(error);
                data.postValue(null);
            }
        };
    }
}
