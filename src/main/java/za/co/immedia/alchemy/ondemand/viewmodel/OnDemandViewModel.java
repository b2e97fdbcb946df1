/*
 * Fetches on-demand catalogue pages from MixContentApi and publishes them through two LiveData
 * values. Both menu calls share mixFeedMenuModel, and category items go to
 * onDemandVideoDetailResponse. Each call is enqueued asynchronously with TenantConfig's tenant id.
 * Its result is posted with postValue, so observers receive it on the main thread.
 */
package za.co.immedia.alchemy.ondemand.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import za.co.immedia.alchemy.ondemand.pojo.MixFeedMenuModel;
import za.co.immedia.alchemy.ondemand.pojo.OnDemandVideoDetailResponse;
import za.co.immedia.alchemy.remote.api.factory.MixContentApiFactory;
import za.co.immedia.alchemy.utils.TenantConfig;

/** The on-demand catalogue: feed menus, a category's programmes and a category's items; null on failure. */
public class OnDemandViewModel extends ViewModel {
    /**
     * Both menu calls write here, so an observer cannot tell a feed menu from a category menu, and
     * the last answer posted wins.
     */
    private final MutableLiveData<MixFeedMenuModel> mixFeedMenuModel = new MutableLiveData<>();
    private final MutableLiveData<OnDemandVideoDetailResponse> onDemandVideoDetailResponse = new MutableLiveData<>();

    public LiveData<MixFeedMenuModel> getMixFeedMenuModel() {
        return mixFeedMenuModel;
    }

    public LiveData<OnDemandVideoDetailResponse> getOnDemandVideoDetailResponse() {
        return onDemandVideoDetailResponse;
    }

    public void getMixFeedMenu(String feedId, String search, int page) {
        MixContentApiFactory.getInstance().getFeedMenu(TenantConfig.getId(), feedId, search, page).enqueue(into(mixFeedMenuModel));
    }

    /**
     * Takes page before search, unlike getMixFeedMenu, and passes them on in search, page order.
     */
    public void getMixFeedCatMenu(String categoryId, int page, String search) {
        MixContentApiFactory.getInstance().getCategoryMenu(TenantConfig.getId(), categoryId, search, page).enqueue(into(mixFeedMenuModel));
    }

    public void getByCategoryId(String id, String type, String search, int page) {
        MixContentApiFactory.getInstance().getCategoryItems(TenantConfig.getId(), id, type, search, page).enqueue(into(onDemandVideoDetailResponse));
    }

    /**
     * Makes one callback per call, bound to the LiveData it fills.
     */
    private static <T> Callback<T> into(MutableLiveData<T> target) {
        return new Callback<T>() {
            @Override
            public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
                // A non-2xx answer and a network failure both post null, so null is what observers
                // see for any error.
                target.postValue(response.isSuccessful() ? response.body() : null);
            }

            @Override
            public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
                target.postValue(null);
            }
        };
    }
}
