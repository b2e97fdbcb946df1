/*
 * Lists service directory businesses for one category inside a parent fragment that implements
 * SDFragmentInteractionListener, serving as the view for an injected presenter. The category id
 * comes from the parent or from saved state and is passed to the presenter's fetchBusinesses when
 * the view is created and on every swipe refresh. The presenter answers by setting the adapter,
 * toggling the empty and list views, starting and stopping the refresh spinner and installing the
 * search query listener. Opening a business, action intents and back presses are handed to the
 * parent listener. Spinner timing runs through Rx subscriptions held in a composite container that
 * onDetach clears.
 */
package za.co.immedia.alchemy.ui.services.listings;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Provider;

import rx.Completable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

import za.co.immedia.alchemy.App;
import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.adapters.SDListingsAdapter;
import za.co.immedia.alchemy.di.AlchemyModule;
import za.co.immedia.alchemy.di.SDListingsModule;
import za.co.immedia.alchemy.di.interfaces.DaggerSDListingsComponent;
import za.co.immedia.alchemy.models.servicedirectory.ServiceDirectoryBusiness;
import za.co.immedia.alchemy.ui.base.BaseFragment;
import za.co.immedia.alchemy.ui.services.BusinessMap;
import za.co.immedia.alchemy.ui.services.SDFragmentInteractionListener;
import za.co.immedia.alchemy.ui.services.SDParentFragment;
import za.co.immedia.alchemy.ui.services.listings.interfaces.SDListingsPresenter;
import za.co.immedia.alchemy.ui.services.listings.interfaces.SDListingsView;
import za.co.immedia.alchemy.utils.ResourceHelper;

public class SDListingsFragment extends BaseFragment implements SDListingsView {

    @Inject
    SDListingsPresenter sdListingsPresenter;
    @Inject
    Provider<CompositeSubscription> compositeSubscriptionProvider;
    /**
     * Injected in onCreate, so it is ready when setupSearchView reads the query hint in
     * onViewCreated.
     */
    @Inject
    ResourceHelper resourceHelper;
    /**
     * The bound views are filled by ButterKnife in onViewCreated and are null before then.
     */
    @BindView(R.id.rc_service_listings)
    RecyclerView rc_service_listings;
    @BindView(R.id.v_service_listings)
    View v_service_listings;
    @BindView(R.id.sv_service_listings)
    SearchView sv_service_listings;
    @BindView(R.id.srl_service_listings)
    SwipeRefreshLayout srl_service_listings;
    @BindView(R.id.map_frame)
    FrameLayout mapFrame;

    private String screenTitle;
    private final String TAG = getClass().getSimpleName();

    private SDFragmentInteractionListener sdFragmentInteractionListener;
    private CompositeSubscription compositeSubscription;
    private String categoryId;
    /**
     * Bundle key under which categoryId survives fragment recreation.
     */
    private static final String CATEGORY_ID = "CATEGORY_ID";

    /**
     * A refresh refetches using the current categoryId field. onViewCreated assigns it from the
     * parent on first creation and from the saved state on restore.
     */
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = () -> {
        sdListingsPresenter.fetchBusinesses(categoryId);
    };

    /**
     * The stored title is the screen name with a "screen_" prefix, e.g. "Hotels" becomes
     * "screen_Hotels".
     */
    public static SDListingsFragment newInstance(String screenName) {

        Bundle args = new Bundle();
        args.putString("screen_title", "screen_" + screenName);

        SDListingsFragment fragment = new SDListingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The module receives this fragment as the view and the inherited imageLoader, so both
        // must exist before injection.
        DaggerSDListingsComponent.builder()
                .alchemyComponent(App.getInstance().getComponent())
                .alchemyModule(new AlchemyModule(getActivity()))
                .sDListingsModule(new SDListingsModule(analyticsTracker, this, imageLoader))
                .build()
                .inject(this);

        if (getArguments() != null) {
            screenTitle = getArguments().getString("screen_title");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_service_dir_listings, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The layout manager is set before the presenter supplies an adapter through setAdapter.
        rc_service_listings.setLayoutManager(new LinearLayoutManager(this.getContext()));
        setupSwipeRefreshLoader();
        setupSearchView();

        // On restore categoryId comes back from the saved state; on first creation from the parent.
        if (savedInstanceState != null) {

            Log.i(TAG, "savedInstanceState not null " + savedInstanceState.toString());
            categoryId = savedInstanceState.getString(CATEGORY_ID);
        } else {

            categoryId = sdFragmentInteractionListener.getCategoryId();
        }
        // Runs on every view creation, including after a restore, so the list is always refetched.
        sdListingsPresenter.fetchBusinesses(categoryId);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the id makes a recreated fragment use it rather than ask the parent again.
        outState.putString(CATEGORY_ID, categoryId);
    }

    private void setupSwipeRefreshLoader() {

        srl_service_listings.setColorSchemeResources(R.color.colorPrimaryDark, R.color.colorAccent);
        srl_service_listings.setOnRefreshListener(onRefreshListener);
    }

    private void setupSearchView() {

        // Search settings come from the host activity's component, and the unlimited max width
        // lets the search field expand across the whole bar.
        SearchManager searchManager = (SearchManager) getContext().getSystemService(Context.SEARCH_SERVICE);
        sv_service_listings.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        sv_service_listings.setMaxWidth(Integer.MAX_VALUE);
        sv_service_listings.setQueryHint(resourceHelper.getString(R.string.search_businesses));
    }

    /**
     * Sends the screen event each time the fragment becomes visible to the user, using the title
     * read in onCreate.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            if (analyticsTracker != null) {
                analyticsTracker.sendScreen(screenTitle);
            }
        }
    }

    @Override
    public void onAttach(Context context) {

        Log.i(TAG, "onAttach");

        super.onAttach(context);

        if (getParentFragment() instanceof SDFragmentInteractionListener) {
            setSdFragmentInteractionListener((SDFragmentInteractionListener) getParentFragment());
        } else {
            throw new RuntimeException("Parent Fragment must implement SDFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {

        Log.i(TAG, "onDetach");

        if (compositeSubscription != null) {
            compositeSubscription.clear();
        }

        sdListingsPresenter.onDetach();
        super.onDetach();
    }

    @Override
    public void onBackPressed() {

        Log.i(TAG, "onBackPressed");

        // A back press first collapses an expanded search view; only when it is already collapsed
        // does the parent get the back press with PAGE_LIST.
        if (!sv_service_listings.isIconified()) {
            sv_service_listings.setIconified(true);
        } else {
            sdFragmentInteractionListener.onChildFragmentBackPress(SDParentFragment.PAGE_LIST);
        }
    }

    public CompositeSubscription getCompositeSubscription() {

        // Creates a fresh container from the provider when none exists or the last one was
        // unsubscribed, so later adds are not lost.
        if ((compositeSubscription == null) || (compositeSubscription.isUnsubscribed())) {
            compositeSubscription = compositeSubscriptionProvider.get();
        }

        return compositeSubscription;
    }

    public void setSdFragmentInteractionListener(SDFragmentInteractionListener sdFragmentInteractionListener) {
        this.sdFragmentInteractionListener = sdFragmentInteractionListener;
    }

    @Override
    public void setAdapter(SDListingsAdapter sdListingsAdapter) {

        rc_service_listings.setAdapter(sdListingsAdapter);
    }

    @Override
    public void startRefreshLoader() {

        // subscribeOn makes the subscription, and so the setRefreshing call in fromAction, run on
        // the main thread; the 50 ms delay applies to the completion signal that follows.
        getCompositeSubscription().add(Completable.fromAction(() -> {
            srl_service_listings.setRefreshing(true);
        })
                .delay(50L, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe());
    }

    @Override
    public void stopRefreshLoader() {

        // The spinner stays for one more second before it hides; clearing the container in
        // onDetach cancels a pending timer.
        getCompositeSubscription().add(Completable.timer(1000L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(() -> {
            srl_service_listings.setRefreshing(false);
        }));
    }

    @Override
    public void transitionTo(String businessDetail) {

        // This overload opens a business by passing its detail string to the parent.
        sdFragmentInteractionListener.goToBusiness(businessDetail);
    }

    @Override
    public void showAlertDialog(String title, String message) {

        showDialog(title, message);
    }

    @Override
    public void setOnQueryTextListener(SearchView.OnQueryTextListener onQueryTextListener) {

        sv_service_listings.setOnQueryTextListener(onQueryTextListener);
    }

    @Override
    public void setEmptyViewVisibility(boolean show) {

        // Only the pull to refresh text inside the empty view is toggled, not the empty view
        // container itself.
        v_service_listings.findViewById(R.id.pull_to_refresh_text_view).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setRecyclerViewVisibility(boolean show) {

        rc_service_listings.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void transitionTo(int requestCode, Bundle extras) {

        // This overload hands an action request code and extras to the parent.
        sdFragmentInteractionListener.goToActionIntent(requestCode, extras);
    }

    @Override
    public void openMapDialog(ServiceDirectoryBusiness serviceDirectoryBusiness) {

        // The frame is shown before the map fragment is added into it, and the back stack entry
        // lets a back press remove the map again.
        mapFrame.setVisibility(View.VISIBLE);
        BusinessMap dialog = BusinessMap.newInstance(serviceDirectoryBusiness);

        getParentFragmentManager().beginTransaction().add(R.id.map_frame, dialog).addToBackStack("BusinessMap").commit();
    }
}
