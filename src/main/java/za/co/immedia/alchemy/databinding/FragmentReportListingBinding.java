/*
 * Binds the report listing screen: a smooth progress bar, a swipe-to-refresh container, the
 * reports list, its container, and two included layouts wrapped in their own bindings. inflate
 * creates the tree detached, optionally adds it to the parent, and passes it to bind. bind looks
 * up each view in a fixed order and leaves a labeled block at the first one it cannot find, then
 * throws with that view's resource name. Only when all six are found does it build the binding, so
 * a returned instance never holds a null view.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import za.co.immedia.alchemy.R;

/** Binding for fragment_report_listing: the recent reports, with empty and sign-in views. */
public final class FragmentReportListingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SmoothProgressBar fragmentReportsListingSmoothProgress;

  @NonNull
  public final SwipeRefreshLayout fragmentReportsSwipeToRefresh;

  @NonNull
  public final RecyclerView idReportsListView;

  @NonNull
  public final LayoutEmptyViewBinding includeEmptyViewContainer;

  @NonNull
  public final LayoutLoginPromptBinding includeUserLoginViewContainer;

  @NonNull
  public final FrameLayout recentReportsRecyclerViewContainer;

  /**
   * The constructor only assigns; every check and lookup happens in bind, so a direct call could
   * store anything.
   */
  private FragmentReportListingBinding(@NonNull FrameLayout rootView, @NonNull SmoothProgressBar fragmentReportsListingSmoothProgress, @NonNull SwipeRefreshLayout fragmentReportsSwipeToRefresh, @NonNull RecyclerView idReportsListView, @NonNull LayoutEmptyViewBinding includeEmptyViewContainer, @NonNull LayoutLoginPromptBinding includeUserLoginViewContainer, @NonNull FrameLayout recentReportsRecyclerViewContainer) {
    this.rootView = rootView;
    this.fragmentReportsListingSmoothProgress = fragmentReportsListingSmoothProgress;
    this.fragmentReportsSwipeToRefresh = fragmentReportsSwipeToRefresh;
    this.idReportsListView = idReportsListView;
    this.includeEmptyViewContainer = includeEmptyViewContainer;
    this.includeUserLoginViewContainer = includeUserLoginViewContainer;
    this.recentReportsRecyclerViewContainer = recentReportsRecyclerViewContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportListingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null because addView is called on it after the
    // detached inflate.
    View root = inflater.inflate(R.layout.fragment_report_listing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportListingBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so when the block is left it still holds the id of the
    // view that was missing.
    int id;
    // Any break missingId skips the return and lands on the throw below; for example, if only
    // id_reports_list_view is absent, the first two lookups pass, id is set to
    // R.id.id_reports_list_view, and the exception names that view.
    missingId: {
      id = R.id.fragment_reports_listing_smooth_progress;
      SmoothProgressBar fragmentReportsListingSmoothProgress = rootView.findViewById(id);
      // Lookups stop at the first missing view, so only that one is reported even if later ones
      // are missing too.
      if (fragmentReportsListingSmoothProgress == null) {
        break missingId;
      }

      id = R.id.fragment_reports_swipe_to_refresh;
      SwipeRefreshLayout fragmentReportsSwipeToRefresh = rootView.findViewById(id);
      if (fragmentReportsSwipeToRefresh == null) {
        break missingId;
      }

      id = R.id.id_reports_list_view;
      RecyclerView idReportsListView = rootView.findViewById(id);
      if (idReportsListView == null) {
        break missingId;
      }

      id = R.id.include_empty_view_container;
      View includeEmptyViewContainerView = rootView.findViewById(id);
      if (includeEmptyViewContainerView == null) {
        break missingId;
      }
      // The included layout is found by the include's id and then wrapped in its own binding, so
      // its inner views are reached through this field.
      LayoutEmptyViewBinding includeEmptyViewContainer = LayoutEmptyViewBinding.bind(includeEmptyViewContainerView);

      id = R.id.include_user_login_view_container;
      View includeUserLoginViewContainerView = rootView.findViewById(id);
      if (includeUserLoginViewContainerView == null) {
        break missingId;
      }
      // Same pattern as the empty view include: the view found by the include's id becomes the
      // root passed to LayoutLoginPromptBinding.bind.
      LayoutLoginPromptBinding includeUserLoginViewContainer = LayoutLoginPromptBinding.bind(includeUserLoginViewContainerView);

      id = R.id.recent_reports_recycler_view_container;
      FrameLayout recentReportsRecyclerViewContainer = rootView.findViewById(id);
      if (recentReportsRecyclerViewContainer == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the root cast throws ClassCastException if
      // the root element is not a FrameLayout.
      return new FragmentReportListingBinding((FrameLayout) rootView, fragmentReportsListingSmoothProgress, fragmentReportsSwipeToRefresh, idReportsListView, includeEmptyViewContainer, includeUserLoginViewContainer, recentReportsRecyclerViewContainer);
    }
    // getResourceName turns the numeric id into a readable name in the package:type/entry form, so
    // the message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails here at bind time, rather than later when its field would be used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
