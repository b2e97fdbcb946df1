/*
 * Binds the on-demand detail layout under a CoordinatorLayout root to sixteen typed fields
 * covering its app bar, collapsing toolbar, tabs, pager, hashtag list, buttons and text views.
 * Control flows one way: inflate creates the view tree, bind resolves every id against it, and the
 * private constructor stores the results. A binding exists only when every listed view was found.
 * The fields never change after construction, so a binding stays tied to one inflated tree.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import za.co.immedia.alchemy.R;

public final class FragmentMixedOndemandBinding implements ViewBinding {
  /**
   * Private root, reachable through getRoot, which returns it typed as CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final LinearLayout controls;

  /**
   * Declared as plain View, so whatever class carries the divider id in the layout passes the
   * lookup, and callers get only the View API without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final MaterialButton downloadAll;

  @NonNull
  public final FrameLayout flImage;

  @NonNull
  public final AppBarLayout htabAppbar;

  @NonNull
  public final CollapsingToolbarLayout htabCollapseToolbar;

  @NonNull
  public final AppCompatImageView ivAudioThumb;

  @NonNull
  public final TabLayout ondemandItemTabs;

  @NonNull
  public final MaterialButton playAll;

  @NonNull
  public final RecyclerView rvHashTag;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Only bind calls this, after checking each view; argument order must match the field list,
   * since several parameters share a type and a swap would still compile.
   */
  private FragmentMixedOndemandBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout clTop, @NonNull LinearLayout controls, @NonNull View divider,
      @NonNull MaterialButton downloadAll, @NonNull FrameLayout flImage,
      @NonNull AppBarLayout htabAppbar, @NonNull CollapsingToolbarLayout htabCollapseToolbar,
      @NonNull AppCompatImageView ivAudioThumb, @NonNull TabLayout ondemandItemTabs,
      @NonNull MaterialButton playAll, @NonNull RecyclerView rvHashTag,
      @NonNull MaterialToolbar toolbar, @NonNull AppCompatTextView toolbarTitle,
      @NonNull TextView tvDescription, @NonNull TextView tvTitle, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.clTop = clTop;
    this.controls = controls;
    this.divider = divider;
    this.downloadAll = downloadAll;
    this.flImage = flImage;
    this.htabAppbar = htabAppbar;
    this.htabCollapseToolbar = htabCollapseToolbar;
    this.ivAudioThumb = ivAudioThumb;
    this.ondemandItemTabs = ondemandItemTabs;
    this.playAll = playAll;
    this.rvHashTag = rvHashTag;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMixedOndemandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; addView does it when asked, which requires parent to be non-null
   * in that case.
   */
  @NonNull
  public static FragmentMixedOndemandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mixed_ondemand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view inflated from this layout, not only one produced by the inflate overloads.
   * Lookups run in the order listed and stop at the first id that cannot be found.
   */
  @NonNull
  public static FragmentMixedOndemandBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block is the only way to reach the throw; completing every lookup
    // returns from inside it.
    missingId: {
      id = R.id.cl_top;
      ConstraintLayout clTop = rootView.findViewById(id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.controls;
      LinearLayout controls = rootView.findViewById(id);
      if (controls == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.download_all;
      MaterialButton downloadAll = rootView.findViewById(id);
      if (downloadAll == null) {
        break missingId;
      }

      // The lookup uses the resource name exactly as written, camel case included, so renaming the
      // id in the layout XML requires matching this reference.
      id = R.id.flImage;
      FrameLayout flImage = rootView.findViewById(id);
      if (flImage == null) {
        break missingId;
      }

      id = R.id.htab_appbar;
      AppBarLayout htabAppbar = rootView.findViewById(id);
      if (htabAppbar == null) {
        break missingId;
      }

      id = R.id.htab_collapse_toolbar;
      CollapsingToolbarLayout htabCollapseToolbar = rootView.findViewById(id);
      if (htabCollapseToolbar == null) {
        break missingId;
      }

      id = R.id.iv_audio_thumb;
      AppCompatImageView ivAudioThumb = rootView.findViewById(id);
      if (ivAudioThumb == null) {
        break missingId;
      }

      // Each typed assignment from findViewById casts the found view, so a layout change that
      // swaps this TabLayout for another widget class fails with ClassCastException at this point.
      id = R.id.ondemand_item_tabs;
      TabLayout ondemandItemTabs = rootView.findViewById(id);
      if (ondemandItemTabs == null) {
        break missingId;
      }

      id = R.id.play_all;
      MaterialButton playAll = rootView.findViewById(id);
      if (playAll == null) {
        break missingId;
      }

      id = R.id.rvHashTag;
      RecyclerView rvHashTag = rootView.findViewById(id);
      if (rvHashTag == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      AppCompatTextView toolbarTitle = rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must itself be a CoordinatorLayout; the cast is only checked here, after all
      // sixteen child lookups.
      return new FragmentMixedOndemandBinding((CoordinatorLayout) rootView, clTop, controls,
          divider, downloadAll, flImage, htabAppbar, htabCollapseToolbar, ivAudioThumb,
          ondemandItemTabs, playAll, rvHashTag, toolbar, toolbarTitle, tvDescription, tvTitle,
          viewPager);
    }
    // For example, a layout lacking play_all but having everything before it leaves id at
    // R.id.play_all, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
