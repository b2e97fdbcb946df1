/*
 * Hosts a three-step service directory in one container view, swapping child fragments for the
 * categories grid, one category's listings and a business detail. The children call back through
 * SDFragmentInteractionListener to move between pages and to read the chosen category id and
 * business detail, which this fragment keeps in fields. The currentPage field records the page
 * shown last and drives back handling, both from the host through onBackPressed and from a child
 * through onChildFragmentBackPress. Contact actions (email, call, share, open website) are built
 * in goToActionIntent and pass through the overridden startActivity, which launches only once
 * startActionIntent has been set.
 */
package za.co.immedia.alchemy.ui.services;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.Objects;

import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.ui.base.BaseFragment;
import za.co.immedia.alchemy.ui.components.CustomDialog;
import za.co.immedia.alchemy.ui.services.categories.SDCategoriesFragment;
import za.co.immedia.alchemy.ui.services.details.SDBusinessDetailFragment;
import za.co.immedia.alchemy.ui.services.listings.SDListingsFragment;

public class SDParentFragment extends BaseFragment implements SDFragmentInteractionListener {

    /**
     * Page codes kept in currentPage and also passed by children to onChildFragmentBackPress;
     * getCurrentChildFragment uses PAGE_CATEGORIES to pick which screen title it matches.
     */
    public static final int PAGE_CATEGORIES = 1;
    public static final int PAGE_LIST = 2;
    public static final int PAGE_DETAIL = 3;

    private final String TAG = getClass().getSimpleName();

    /**
     * Kept so that leaving the detail page can rebuild the listings for the same category;
     * children read the id through getCategoryId.
     */
    private String currentCategoryId;
    private String currentCategoryName;
    /**
     * Set by goToBusiness before the detail fragment is created; that fragment gets only a title
     * and reads this value through getBusinessDetail.
     */
    private String currentBusinessDetail;
    /**
     * Set to true just before each contact intent in goToActionIntent; the startActivity override
     * shows an error dialog instead of launching while it is false.
     */
    private boolean startActionIntent = false;
    private int currentPage;

    public static SDParentFragment newInstance(String tabScreenTitle){
        Bundle bundle = new Bundle();
        // Stored under "tab_screen_title" with a "screen_" prefix, e.g. "Directory" gives
        // "screen_Directory"; children use the key "screen_title" instead.
        bundle.putString("tab_screen_title", "screen_" + tabScreenTitle);

        SDParentFragment sdParentFragment = new SDParentFragment();
        sdParentFragment.setArguments(bundle);
        return sdParentFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_service_directory, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.i(TAG, "onViewCreated");
        // Each time the view is created the categories page replaces whatever child is in the
        // container, so the directory starts again at its first page.
        goToCategoryList();

    }

    public void goToCategoryList(){
        // This fragment is passed as the listener directly; a recreated categories fragment finds
        // it through getParentFragment in its own onAttach.
        SDCategoriesFragment sdCategoriesFragment = SDCategoriesFragment.newInstance(
                getString(R.string.screen_directory_categories),
                this);

        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        currentPage = PAGE_CATEGORIES;
        // The tag lets onBackPressed recognise the categories page through getTag. No back stack
        // entry is added, so back navigation is driven by hand through currentPage.
        fragmentTransaction.replace(R.id.fl_fragment_container, sdCategoriesFragment, "SDCategoriesFragment").commit();
    }

    @Override
    public void goToBusiness(String businessDetail) {
        currentBusinessDetail = businessDetail;
        SDBusinessDetailFragment sdBusinessDetailFragment = SDBusinessDetailFragment.newInstance(
                getString(R.string.screen_directory_business));

        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fl_fragment_container, sdBusinessDetailFragment);
        currentPage = PAGE_DETAIL;
        fragmentTransaction.commit();

    }

    @Override
    public void goToCategory(String categoryId, String name) {
        this.currentCategoryId = categoryId;
        this.currentCategoryName = name;

        SDListingsFragment sdListingsFragment = SDListingsFragment.newInstance(
                getString(R.string.screen_directory_listing));

        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // Uses add rather than replace, so the listings fragment sits on top of whatever is
        // already in the container, unlike the categories and detail pages.
        fragmentTransaction.add(R.id.fl_fragment_container, sdListingsFragment);
        currentPage = PAGE_LIST;
        fragmentTransaction.commit();
    }

    @Override
    public void goToActionIntent(int intentCode, Bundle args) {
        Intent intent = new Intent();
        // Codes: 1 composes an email, 2 dials after a confirmation dialog, 3 shares the business
        // details as plain text, 4 opens the website. Any other code builds an intent and does
        // nothing with it.
        switch (intentCode) {
            case 1:
                startActionIntent = true;
                intent.setAction(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:"+args.getString("INTENT_CODE_BUSINESS_EMAIL")));
                startActivity(intent);
                break;
            case 2:
                CustomDialog.newBuilder(getActivity())
                        .setTitle(getString(R.string.action_call) + " " + args.getString("INTENT_CODE_BUSINESS_NAME") + "?")
                        .setMessage(getString(R.string.alert_call_message))
                        .setPositiveButton(R.string.action_call, dialog -> {
                            // The flag is set and the dial intent started only when the user taps
                            // the call button; cancel just dismisses the dialog.
                            startActionIntent = true;
                            intent.setAction(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:" + args.getString("INTENT_CODE_BUSINESS_PHONE_NUMBER")));
                            startActivity(intent);
                        })
                        .setNegativeButton(R.string.action_cancel, DialogFragment::dismiss)
                        .show();
                break;
            case 3:
                startActionIntent = true;
                intent.setAction(Intent.ACTION_SEND);
                // Bundle.getString returns null for an absent key, and string concatenation prints
                // that as "null" in the shared text.
                intent.putExtra(Intent.EXTRA_TEXT,
                        "Business Name: " + args.getString("INTENT_CODE_BUSINESS_NAME") +
                        "\nPhone Number: " + args.getString("INTENT_CODE_BUSINESS_PHONE_NUMBER") +
                        "\nWebsite: " + args.getString("INTENT_CODE_BUSINESS_URL")+
                        "\nEmail: " + args.getString("INTENT_CODE_BUSINESS_EMAIL") +
                        "\nAddress: " + args.getString("INTENT_CODE_BUSINESS_ADDRESS"));
                intent.setType("text/plain");
                startActivity(intent);
                break;
            case 4:
                startActionIntent = true;
                String url = args.getString("INTENT_CODE_BUSINESS_URL");
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
                break;
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Only logs state and the children's screen titles; nothing is changed here.
        Log.i(TAG, "onAttach. " + "Current CatId: " + currentCategoryId + " Current Page: " + currentPage);
        for (Fragment frag : getChildFragmentManager().getFragments()){
            if(frag != null){
                Log.i(TAG, "FR Name: " + frag.getArguments().getString("screen_title"));
            }
        }

        if(this.getChildFragmentManager().getBackStackEntryCount()>0){
            Log.i(TAG, "Backstack Child Fragments: " + getChildFragmentManager().getBackStackEntryCount());

        }

    }

    @Override
    public void onDetach() {
        Log.i(TAG, "onDetach");
        super.onDetach();
    }

    @Override
    public String getCategoryId() {
        return currentCategoryId;
    }

    @Override
    public String getBusinessDetail() {
        return currentBusinessDetail;
    }

    @Override
    public void onChildFragmentBackPress(int currentPage) {
        // From categories, back sends the whole task to the background rather than leaving the
        // tab; from the list it returns to the categories grid. Other page codes do nothing.
        switch (currentPage){
            case PAGE_CATEGORIES:
                getActivity().moveTaskToBack(true);
                break;
            case PAGE_LIST:
                goToCategoryList();
                break;
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // Overrides Fragment.startActivity, so every launch in this class, including the dial
        // lambda, passes the flag check and is started through the activity. An
        // ActivityNotFoundException, thrown when no app handles the intent, is caught and only its
        // stack trace printed.
        try {
            if (startActionIntent) {
                Log.i(TAG, "goToActionIntent all Permissions granted");
                getActivity().startActivity(intent);
            } else {
                Log.i(TAG, "goToActionIntent Permissions not granted");
                super.showDialog("Error", "Permissions not granted");
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        Log.i(TAG, "onBackPressed");

        // From the detail page, back rebuilds the listings for the stored category and name;
        // super.onBackPressed is not called in this branch.
        if(currentPage == PAGE_DETAIL){
            goToCategory(currentCategoryId, currentCategoryName);
        } else {
            Fragment currentChildFragment = getCurrentChildFragment();
            if(currentChildFragment != null) {
                // The categories page pops the parent fragment manager's back stack; any other
                // matched child runs its own back handling. In both cases the base handling then
                // runs too.
                if (Objects.equals(currentChildFragment.getTag(), "SDCategoriesFragment")) {
                    getParentFragmentManager().popBackStack();
                } else {
                    // The cast holds because getCurrentChildFragment returns only BaseFragment
                    // instances or null.
                    BaseFragment currentFragment = (BaseFragment) currentChildFragment;
                    currentFragment.onBackPressed();
                }
            }
            super.onBackPressed();
        }

    }

    /**
     * Returns the first child that is a BaseFragment, has getUserVisibleHint true and whose
     * screen_title equals, ignoring case, "screen_" plus the categories title when currentPage is
     * PAGE_CATEGORIES or the listings title otherwise. E.g. with PAGE_LIST and a listings title of
     * "Listing", a child titled "screen_listing" matches. Returns null when none match.
     */
    private Fragment getCurrentChildFragment() {
        for (Fragment frag : getChildFragmentManager().getFragments()){
            if(frag != null) {
                if (frag.getUserVisibleHint()) {
                    if (frag instanceof BaseFragment) {
                        if (frag.getArguments().getString("screen_title")
                                .equalsIgnoreCase(
                                        "screen_" + (currentPage == PAGE_CATEGORIES ?
                                                getResources().getString(R.string.screen_directory_categories) :
                                                getResources().getString(R.string.screen_directory_listing)))) {
                            return frag;
                        }
                    }
                }
            }
        }
        return null;
    }
}
