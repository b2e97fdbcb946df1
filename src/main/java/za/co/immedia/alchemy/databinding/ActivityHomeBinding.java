/*
 * Wraps the home screen layout R.layout.activity_home. inflate builds the view tree and passes its
 * root to bind, which looks up twenty-two required child views by ID and stores them in final
 * fields of a new instance, with the root cast to CoordinatorLayout. Callers then use these fields
 * directly instead of calling findViewById again. If any required view is absent, bind throws a
 * NullPointerException naming the first missing ID, so it never returns a partly filled instance.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.ui.components.CustomEditTextWithBackPressEvent;

public final class ActivityHomeBinding implements ViewBinding {
  /**
   * Root of the bound tree. It is private and reached only through getRoot, which returns it with
   * its concrete CoordinatorLayout type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolBarLayout;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final CustomEditTextWithBackPressEvent etSearch;

  @NonNull
  public final ImageView fabrikLogo;

  @NonNull
  public final TextView fabrikVersionTextView;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final AppCompatImageView ivCLear;

  @NonNull
  public final AppCompatImageView ivFilter;

  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final NavigationView navigationContainer;

  @NonNull
  public final NavigationView navigationFooter;

  @NonNull
  public final ConstraintLayout navigationFooterLayout;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final CoordinatorLayout playbackContainer;

  @NonNull
  public final FrameLayout playbackExpandedContainer;

  @NonNull
  public final TextView poweredBy;

  @NonNull
  public final LinearLayoutCompat rlSearch;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Declared as plain View, so callers need a cast to use anything widget-specific on it.
   */
  @NonNull
  public final View webSocketStatusView;

  private ActivityHomeBinding(@NonNull CoordinatorLayout rootView, @NonNull FrameLayout adContainer,
      @NonNull AppBarLayout appbar, @NonNull BottomNavigationView bottomNavigation,
      @NonNull CollapsingToolbarLayout collapsingToolBarLayout, @NonNull DrawerLayout drawerLayout,
      @NonNull CustomEditTextWithBackPressEvent etSearch, @NonNull ImageView fabrikLogo,
      @NonNull TextView fabrikVersionTextView, @NonNull FrameLayout frameContainer,
      @NonNull AppCompatImageView ivCLear, @NonNull AppCompatImageView ivFilter,
      @NonNull CoordinatorLayout mainContent, @NonNull NavigationView navigationContainer,
      @NonNull NavigationView navigationFooter,
      @NonNull ConstraintLayout navigationFooterLayout, @NonNull NavigationView navigationView,
      @NonNull CoordinatorLayout playbackContainer,
      @NonNull FrameLayout playbackExpandedContainer, @NonNull TextView poweredBy,
      @NonNull LinearLayoutCompat rlSearch, @NonNull MaterialToolbar toolbar,
      @NonNull View webSocketStatusView) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.appbar = appbar;
    this.bottomNavigation = bottomNavigation;
    this.collapsingToolBarLayout = collapsingToolBarLayout;
    this.drawerLayout = drawerLayout;
    this.etSearch = etSearch;
    this.fabrikLogo = fabrikLogo;
    this.fabrikVersionTextView = fabrikVersionTextView;
    this.frameContainer = frameContainer;
    this.ivCLear = ivCLear;
    this.ivFilter = ivFilter;
    this.mainContent = mainContent;
    this.navigationContainer = navigationContainer;
    this.navigationFooter = navigationFooter;
    this.navigationFooterLayout = navigationFooterLayout;
    this.navigationView = navigationView;
    this.playbackContainer = playbackContainer;
    this.playbackExpandedContainer = playbackExpandedContainer;
    this.poweredBy = poweredBy;
    this.rlSearch = rlSearch;
    this.toolbar = toolbar;
    this.webSocketStatusView = webSocketStatusView;
  }

  /**
   * Returns the exact view that was passed to bind. After inflate, this is the view to hand on to
   * a window or container.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout attributes from the XML are not resolved against
   * any container and the view stays detached.
   */
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching, so the parent is used only to build
    // layout parameters and the call returns the inflated root rather than the parent. The
    // explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing view fails only after root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labeled block: each step writes its ID into id before the lookup, so a break leaves id
    // holding the exact ID that failed, and control jumps to the error path after the block. Only
    // the first missing view, in the order listed, is reported. For example, if appbar and toolbar
    // were both absent, the message would name only appbar.
    missingId: {
      id = R.id.ad_container;
      // findViewById searches rootView itself and all its descendants. Its generic result is cast
      // to the declared type on assignment, so a view with this ID but an unrelated class throws
      // ClassCastException here.
      FrameLayout adContainer = rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = rootView.findViewById(id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.collapsing_tool_bar_layout;
      CollapsingToolbarLayout collapsingToolBarLayout = rootView.findViewById(id);
      if (collapsingToolBarLayout == null) {
        break missingId;
      }

      id = R.id.drawer_layout;
      DrawerLayout drawerLayout = rootView.findViewById(id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.etSearch;
      CustomEditTextWithBackPressEvent etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.fabrik_logo;
      ImageView fabrikLogo = rootView.findViewById(id);
      if (fabrikLogo == null) {
        break missingId;
      }

      id = R.id.fabrik_version_text_view;
      TextView fabrikVersionTextView = rootView.findViewById(id);
      if (fabrikVersionTextView == null) {
        break missingId;
      }

      id = R.id.frame_container;
      FrameLayout frameContainer = rootView.findViewById(id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.ivCLear;
      AppCompatImageView ivCLear = rootView.findViewById(id);
      if (ivCLear == null) {
        break missingId;
      }

      id = R.id.iv_filter;
      AppCompatImageView ivFilter = rootView.findViewById(id);
      if (ivFilter == null) {
        break missingId;
      }

      id = R.id.main_content;
      CoordinatorLayout mainContent = rootView.findViewById(id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.navigation_container;
      NavigationView navigationContainer = rootView.findViewById(id);
      if (navigationContainer == null) {
        break missingId;
      }

      id = R.id.navigation_footer;
      NavigationView navigationFooter = rootView.findViewById(id);
      if (navigationFooter == null) {
        break missingId;
      }

      id = R.id.navigation_footer_layout;
      ConstraintLayout navigationFooterLayout = rootView.findViewById(id);
      if (navigationFooterLayout == null) {
        break missingId;
      }

      id = R.id.navigation_view;
      NavigationView navigationView = rootView.findViewById(id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.playback_container;
      CoordinatorLayout playbackContainer = rootView.findViewById(id);
      if (playbackContainer == null) {
        break missingId;
      }

      id = R.id.playback_expanded_container;
      FrameLayout playbackExpandedContainer = rootView.findViewById(id);
      if (playbackExpandedContainer == null) {
        break missingId;
      }

      id = R.id.powered_by;
      TextView poweredBy = rootView.findViewById(id);
      if (poweredBy == null) {
        break missingId;
      }

      id = R.id.rl_search;
      LinearLayoutCompat rlSearch = rootView.findViewById(id);
      if (rlSearch == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.web_socket_status_view;
      // Typed as plain View, so a view of any class with this ID is accepted.
      View webSocketStatusView = rootView.findViewById(id);
      if (webSocketStatusView == null) {
        break missingId;
      }

      // The cast assumes rootView is a CoordinatorLayout. Binding a different root type throws
      // ClassCastException, but only after every lookup has succeeded.
      return new ActivityHomeBinding((CoordinatorLayout) rootView, adContainer, appbar,
          bottomNavigation, collapsingToolBarLayout, drawerLayout, etSearch, fabrikLogo,
          fabrikVersionTextView, frameContainer, ivCLear, ivFilter, mainContent, navigationContainer,
          navigationFooter, navigationFooterLayout, navigationView, playbackContainer,
          playbackExpandedContainer, poweredBy, rlSearch, toolbar, webSocketStatusView);
    }
    // Reached only through a break. getResourceName turns the int ID into its full
    // package:type/entry name, so a missing toolbar yields a message ending in ":id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException matches the null that findViewById returned for the required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
