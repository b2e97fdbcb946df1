/*
 * Holds the root LinearLayout of activity_mix_item_video with a header image, an ExoPlayer
 * PlayerView, a hashtag RecyclerView, a description text, a TabLayout and a ViewPager2. Unlike the
 * bindings built on BindingViews, it inflates with LayoutInflater directly. It fills each field
 * with root.findViewById, which searches the root and all of its descendants.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.tabs.TabLayout;

import za.co.immedia.alchemy.R;

public final class ActivityMixItemVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivHeaderOnDemand;

  @NonNull
  public final PlayerView exoplayerView;

  @NonNull
  public final RecyclerView rvHashTag;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TabLayout ondemandItemTabs;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityMixItemVideoBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    ivHeaderOnDemand = rootView.findViewById(R.id.iv_header_on_demand);
    exoplayerView = rootView.findViewById(R.id.exoplayer_view);
    rvHashTag = rootView.findViewById(R.id.rvHashTag);
    tvDescription = rootView.findViewById(R.id.tv_description);
    ondemandItemTabs = rootView.findViewById(R.id.ondemand_item_tabs);
    viewPager = rootView.findViewById(R.id.view_pager);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMixItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMixItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than the parent,
    // while the parent still supplies its layout params. The view is then added by hand only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_mix_item_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMixItemVideoBinding bind(@NonNull View rootView) {
    // The cast happens here, before the constructor, so a root that is not a LinearLayout fails in
    // bind.
    return new ActivityMixItemVideoBinding((LinearLayout) rootView);
  }
}
