/*
 * Shows the details of one service directory business inside a parent fragment that implements
 * SDFragmentInteractionListener, acting as a passive view for an injected presenter. The fragment
 * keeps the business detail as a string, taken from the parent on first creation or from saved
 * state on restore. The presenter reads it back through getBusinessDetailString when populateUI
 * runs. Taps on the action icons go to presenter handlers, and the presenter drives the screen
 * back through the setters and the transition and map methods, which hand navigation to the parent
 * listener. onAttach must set the listener before onViewCreated reads from it.
 */
package za.co.immedia.alchemy.ui.services.details;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import javax.inject.Inject;
import javax.inject.Provider;

import rx.subscriptions.CompositeSubscription;

import za.co.immedia.alchemy.App;
import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.databinding.FragmentServiceDirBusinessDetailBinding;
import za.co.immedia.alchemy.di.AlchemyModule;
import za.co.immedia.alchemy.di.SDBusinessDetailModule;
import za.co.immedia.alchemy.di.interfaces.DaggerSDBusinessDetailComponent;
import za.co.immedia.alchemy.models.servicedirectory.ServiceDirectoryBusiness;
import za.co.immedia.alchemy.ui.base.BaseFragment;
import za.co.immedia.alchemy.ui.services.BusinessMap;
import za.co.immedia.alchemy.ui.services.SDFragmentInteractionListener;
import za.co.immedia.alchemy.ui.services.details.interfaces.SDBusinessDetailPresenter;
import za.co.immedia.alchemy.ui.services.details.interfaces.SDBusinessDetailView;
import za.co.immedia.helperkit.helper.ResourceHelper;

public class SDBusinessDetailFragment extends BaseFragment implements SDBusinessDetailView {

    @Inject
    SDBusinessDetailPresenter sdBusinessDetailPresenter;
    @Inject
    Provider<CompositeSubscription> compositeSubscriptionProvider;
    /**
     * Not injected; it is built in onViewCreated, so it is null before the view exists, which is
     * why setLikeText checks it.
     */
    ResourceHelper resourceHelper;

    private final String TAG = getClass().getSimpleName();
    /**
     * Bundle key under which businessDetail survives fragment recreation.
     */
    private static final String BUSINESS_DETAIL_JSON = "BUSINESS_DETAIL_JSON";

    private SDFragmentInteractionListener sdFragmentInteractionListener;
    private CompositeSubscription compositeSubscription;
    private String screenTitle;
    private String businessDetail;
    private FragmentServiceDirBusinessDetailBinding binding;

    /**
     * The stored title is the screen name with a "screen_" prefix, e.g. "Plumbers" becomes
     * "screen_Plumbers"; onCreate reads it back into screenTitle.
     */
    public static SDBusinessDetailFragment newInstance(String screenName) {

        Bundle args = new Bundle();
        args.putString("screen_title", "screen_" + screenName);

        SDBusinessDetailFragment fragment = new SDBusinessDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Injection runs first so the presenter exists before any view callback uses it; the
        // module is given this fragment as the view the presenter talks to.
        DaggerSDBusinessDetailComponent.builder()
                .alchemyComponent(App.getInstance().getComponent())
                .alchemyModule(new AlchemyModule(getActivity()))
                .sDBusinessDetailModule(new SDBusinessDetailModule(analyticsTracker, this))
                .build()
                .inject(this);

        if (getArguments() != null) {
            screenTitle = getArguments().getString("screen_title");
        }

        if (isResumed()) {
            if (analyticsTracker != null) {
                analyticsTracker.sendScreen(screenTitle);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned root itself. Each
        // listener only forwards to the presenter, so the presenter decides what a tap does.
        binding = FragmentServiceDirBusinessDetailBinding.inflate(inflater, container, false);
        binding.ivServiceDirBusinessActionEmail.setOnClickListener(v -> sdBusinessDetailPresenter.onClickEmail());
        binding.ivServiceDirBusinessActionCall.setOnClickListener(v -> sdBusinessDetailPresenter.onClickCall());
        binding.ivServiceDirBusinessActionShare.setOnClickListener(v -> sdBusinessDetailPresenter.onClickShare());
        binding.ivServiceDirBusinessLikes.setOnClickListener(v -> sdBusinessDetailPresenter.onClickLike());
        binding.ivServiceDirBusinessActionWebsite.setOnClickListener(v -> sdBusinessDetailPresenter.onClickWebsite());
        binding.ivServiceDirBusinessActionLocation.setOnClickListener(v -> sdBusinessDetailPresenter.onClickLocation());

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        resourceHelper = new ResourceHelper(this.getContext());
        ButterKnife.bind(this, view);

        // The detail string is pulled from the parent on first creation and from the saved state
        // on restore; the UI is populated from it either way.
        if (savedInstanceState == null) {

            // Depends on onAttach having already set the listener from the parent fragment.
            businessDetail = sdFragmentInteractionListener.getBusinessDetail();
        } else {
            businessDetail = savedInstanceState.getString(BUSINESS_DETAIL_JSON);
        }
        // Must come after businessDetail is assigned, since the presenter pulls the string through
        // getBusinessDetailString.
        sdBusinessDetailPresenter.populateUI();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the string makes a recreated fragment take the restore branch in onViewCreated
        // instead of asking the parent again.
        outState.putString(BUSINESS_DETAIL_JSON, businessDetail);
    }

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);

        // The listener must be the parent fragment, not the activity; a fragment added straight to
        // an activity fails here with a RuntimeException.
        if (getParentFragment() instanceof SDFragmentInteractionListener) {
            setSdFragmentInteractionListener((SDFragmentInteractionListener) getParentFragment());
        } else {
            throw new RuntimeException("Parent Fragment must implement SDFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {

        // clear unsubscribes pending work but keeps the container reusable.
        if (compositeSubscription != null) {
            compositeSubscription.clear();
        }

        sdBusinessDetailPresenter.onDetach();
        super.onDetach();
    }

    /**
     * Creates a fresh container from the provider when none exists or the last one was
     * unsubscribed, so callers never add to a dead container.
     */
    public CompositeSubscription getCompositeSubscription() {

        if ((compositeSubscription == null) || (compositeSubscription.isUnsubscribed())) {
            compositeSubscription = compositeSubscriptionProvider.get();
        }

        return compositeSubscription;
    }

    public void setSdFragmentInteractionListener(SDFragmentInteractionListener sdFragmentInteractionListener) {
        this.sdFragmentInteractionListener = sdFragmentInteractionListener;
    }

    @Override
    public void setTitle(String title) {

        binding.tvServiceDirBusinessTitle.setText(title);
    }

    @Override
    public void setLikesIcon(int resource) {

        binding.ivServiceDirBusinessLikes.setImageResource(resource);
    }

    @Override
    public void setLikeText(boolean isLiked, int count) {

        // The count is shown as a plain number, and its colour follows isLiked: true gives
        // like_red, false like_gray.
        binding.tvServiceDirBusinessLikes.setText(String.valueOf(count));

        if (resourceHelper != null) {
            binding.tvServiceDirBusinessLikes.setTextColor(isLiked ? resourceHelper.getColor(R.color.like_red)
                    : resourceHelper.getColor(R.color.like_gray));
        }
    }

    @Override
    public void setStreetAddress(String streetAddress) {

        binding.tvServiceDirBusinessStreetAddress.setText(streetAddress);
    }

    @Override
    public void setDescription(String description) {

        binding.tvServiceDirBusinessDescription.setText(description);
    }

    @Override
    public void setDisplayImage(String url) {

        imageLoader.loadImageCenterFit(getContext(), url, binding.ivBusinessImage);
    }

    @Override
    public String getBusinessDetailString() {

        return businessDetail;
    }

    @Override
    public void showAlertDialog(String title, String message) {

        showDialog(title, message);
    }

    @Override
    public void transitionTo(int requestCode, Bundle bundle) {

        sdFragmentInteractionListener.goToActionIntent(requestCode, bundle);
    }

    @Override
    public void disableWebsiteButton() {

        // The website icon is only dimmed to half opacity; it stays visible and its click listener
        // still reaches the presenter.
        binding.ivServiceDirBusinessActionWebsite.setAlpha(0.5f);
    }

    @Override
    public void disableLocationButton() {

        // Unlike the website icon, the location icon is removed from the layout entirely.
        binding.ivServiceDirBusinessActionLocation.setVisibility(View.GONE);
    }

    @Override
    public void openMapDialog(ServiceDirectoryBusiness serviceDirectoryBusiness) {

        // The frame is made visible before the map fragment is added into it, and the back stack
        // entry lets a back press remove the map again.
        binding.detailMapFrame.setVisibility(View.VISIBLE);
        BusinessMap dialog = BusinessMap.newInstance(serviceDirectoryBusiness);
        getParentFragmentManager().beginTransaction().add(binding.detailMapFrame.getId(), dialog).addToBackStack("BusinessMap").commit();
    }
}
