/*
 * Shows the service directory categories in a three-column grid with swipe-to-refresh and a search
 * box, acting as the view for an injected presenter. The presenter fetches the data and drives
 * this fragment through the SDCategoriesView methods (adapter, loader, empty and list visibility,
 * alerts, query listener). This fragment forwards a chosen category and unhandled back presses to
 * the interaction listener it holds. Injection in onCreate must happen before onViewCreated calls
 * the presenter; the loader timers are collected in a CompositeSubscription that onDetach clears
 * along with detaching the presenter.
 */
package za.co.immedia.alchemy.ui.services.categories;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Provider;

import rx.Completable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

import za.co.immedia.alchemy.App;
import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.adapters.SDCategoriesAdapter;
import za.co.immedia.alchemy.databinding.FragmentServiceDirCategoriesBinding;
import za.co.immedia.alchemy.di.AlchemyModule;
import za.co.immedia.alchemy.di.SDCategoriesModule;
import za.co.immedia.alchemy.di.interfaces.DaggerSDCategoriesComponent;
import za.co.immedia.alchemy.ui.base.BaseFragment;
import za.co.immedia.alchemy.ui.services.SDFragmentInteractionListener;
import za.co.immedia.alchemy.ui.services.SDParentFragment;
import za.co.immedia.alchemy.ui.services.categories.interfaces.SDCategoriesPresenter;
import za.co.immedia.alchemy.ui.services.categories.interfaces.SDCategoriesView;
import za.co.immedia.alchemy.utils.ResourceHelper;
import za.co.immedia.alchemy.utils.gridview.ItemDecorationColumns;

public class SDCategoriesFragment extends BaseFragment implements SDCategoriesView {

    /**
     * Filled by the Dagger component in onCreate; null until then.
     */
    @Inject
    SDCategoriesPresenter sdCategoriesPresenter;
    /**
     * A Provider so that a new CompositeSubscription can be obtained after the current one has
     * been unsubscribed; see getCompositeSubscription.
     */
    @Inject
    Provider<CompositeSubscription> compositeSubscriptionProvider;
    @Inject
    ResourceHelper resourceHelper;

    private FragmentServiceDirCategoriesBinding binding;
    private SDFragmentInteractionListener sdFragmentInteractionListener;
    private CompositeSubscription compositeSubscription;
    /**
     * Holds the "screen_"-prefixed title from the arguments and is used as the analytics screen
     * name.
     */
    private String tabScreenTitle;

    /**
     * The listener is kept in a field, not in the arguments; an instance the system recreates
     * takes it from its parent fragment in onAttach.
     */
    public static SDCategoriesFragment newInstance(String tabScreenTitle, SDFragmentInteractionListener sdFragmentInteractionListener){
        Bundle bundle = new Bundle();
        bundle.putString("screen_title", "screen_" + tabScreenTitle);

        SDCategoriesFragment sdCategoriesFragment = new SDCategoriesFragment();
        sdCategoriesFragment.setArguments(bundle);
        sdCategoriesFragment.setSdFragmentInteractionListener(sdFragmentInteractionListener);
        return sdCategoriesFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

         // Builds the component from the app-wide component and passes this fragment in as the
         // view, so the presenter and helpers exist before onViewCreated fetches data.
         DaggerSDCategoriesComponent.builder()
                .alchemyComponent(App.getInstance().getComponent())
                .alchemyModule(new AlchemyModule(getActivity()))
                .sDCategoriesModule(new SDCategoriesModule(analyticsTracker, this, imageLoader))
                .build()
                .inject(this);

        if (getArguments() != null) {
            this.tabScreenTitle = getArguments().getString("screen_title");
        }

        // The screen is reported only if the fragment is already resumed at this point;
        // onCreateView repeats the same check.
        if (isResumed() && analyticsTracker != null) {
            analyticsTracker.sendScreen(this.tabScreenTitle);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Fills the listener only when newInstance did not set one, as with an instance recreated
        // by the system; the parent must implement SDFragmentInteractionListener.
        if (sdFragmentInteractionListener == null && getParentFragment() instanceof SDFragmentInteractionListener) {
            setSdFragmentInteractionListener((SDFragmentInteractionListener) getParentFragment());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        binding = FragmentServiceDirCategoriesBinding.inflate(inflater, container, false);

        if (isResumed() && analyticsTracker != null) {
            analyticsTracker.sendScreen(this.tabScreenTitle);
        }

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Three columns; the first fetch is started right after the grid is set up, before the
        // refresh loader and search view are configured.
        binding.rcServiceCategories.setLayoutManager(new GridLayoutManager(getContext(), 3));
        binding.rcServiceCategories.addItemDecoration(new ItemDecorationColumns(3, 3));
        sdCategoriesPresenter.fetchServiceDirectoryCategories();

        setupSwipeRefreshLoader();
        setupSearchView();
    }

    public void setSdFragmentInteractionListener(SDFragmentInteractionListener sdFragmentInteractionListener) {
        this.sdFragmentInteractionListener = sdFragmentInteractionListener;
    }

    /**
     * Updates the loaders color scheme and sets refresh listener
     */
    private void setupSwipeRefreshLoader() {
        binding.srlServiceCategories.setColorSchemeResources(R.color.colorPrimaryDark, R.color.colorAccent);
        binding.srlServiceCategories.setOnRefreshListener(onRefreshListener);
    }

    private void setupSearchView() {
        SearchManager searchManager = (SearchManager) requireContext().getSystemService(Context.SEARCH_SERVICE);
        // The search configuration comes from the hosting activity's searchable metadata; a
        // maximum width of Integer.MAX_VALUE lets the expanded field take all available width.
        binding.svServiceCategories.setSearchableInfo(searchManager.getSearchableInfo(requireActivity().getComponentName()));
        binding.svServiceCategories.setMaxWidth(Integer.MAX_VALUE);
        binding.svServiceCategories.setQueryHint(resourceHelper.getString(R.string.search_categories));
    }

    @Override
    public void onBackPressed() {
        // An expanded search box is collapsed first, so only a later back press reaches the parent
        // with PAGE_CATEGORIES.
        if(!binding.svServiceCategories.isIconified()){
            binding.svServiceCategories.setIconified(true);
        } else {
            sdFragmentInteractionListener.onChildFragmentBackPress(SDParentFragment.PAGE_CATEGORIES);
        }
    }

    @Override
    public void onDetach() {
        // clear unsubscribes the pending loader timers but leaves the same CompositeSubscription
        // usable for later additions.
        if (compositeSubscription != null)
            compositeSubscription.clear();

        sdCategoriesPresenter.onDetach();
        super.onDetach();
    }

    /**
     * Fetches the categories again when the user swipes to refresh
     */
    private final SwipeRefreshLayout.OnRefreshListener onRefreshListener = () -> sdCategoriesPresenter.fetchServiceDirectoryCategories();

    /**
     * Creates the container on first use and replaces it once unsubscribed, since an unsubscribed
     * CompositeSubscription immediately unsubscribes anything added to it.
     */
    public CompositeSubscription getCompositeSubscription(){
        if(compositeSubscription == null || compositeSubscription.isUnsubscribed()){
            compositeSubscription = compositeSubscriptionProvider.get();
        }
        return compositeSubscription;
    }

    /**
     * Services Categories View Implementations
     **/

    @Override
    public void setAdapter(SDCategoriesAdapter sdCategoriesAdapter){
        binding.rcServiceCategories.setAdapter(sdCategoriesAdapter);
    }

    @Override
    public void startRefreshLoader() {
        // Added to the composite subscription so onDetach can cancel it if the view goes away.
        getCompositeSubscription().add(Completable.fromAction(() -> binding.srlServiceCategories.setRefreshing(true))
                .delay(50, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe());
    }

    @Override
    public void stopRefreshLoader() {
        // The spinner is hidden only when a 1000 ms timer on the main thread fires, so it stays
        // visible at least that long even after a fast fetch.
        getCompositeSubscription().add(Completable.timer(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(() -> binding.srlServiceCategories.setRefreshing(false)));
    }

    @Override
    public void showAlertDialog(String title, String message) {
        this.showDialog(title, message);
    }

    @Override
    public void setOnQueryTextListener(SearchView.OnQueryTextListener onQueryTextListener) {
        binding.svServiceCategories.setOnQueryTextListener(onQueryTextListener);
    }

    @Override
    public void transitionTo(String id, String categoryName) {
        // Hands the selection to the parent, which stores the id and name and shows the listings
        // page.
        sdFragmentInteractionListener.goToCategory(id, categoryName);
    }

    @Override
    public void setEmptyViewVisibility(boolean visibility){
        // The empty view is an included layout, so its root is toggled; false gives GONE, so it
        // takes no space.
        binding.vServiceCategories.getRoot().setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setRecyclerViewVisibility(boolean visibility){
        binding.rcServiceCategories.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

}
