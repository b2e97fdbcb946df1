/*
 * Binds a tabbed screen: a LinearLayout root holding a TabLayout and a ViewPager2. The private
 * constructor looks both up by id when bind wraps an inflated or existing root.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;

import za.co.immedia.alchemy.R;

public final class FragmentViewPagerTabsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Both fields are filled by findViewById on the root at construction, so they point at whatever
   * views are in the tree at that moment.
   */
  private FragmentViewPagerTabsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    tabLayout = rootView.findViewById(R.id.tab_layout);
    viewPager = rootView.findViewById(R.id.view_pager);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentViewPagerTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here. Attaching happens afterwards through addView when
    // requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_view_pager_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentViewPagerTabsBinding bind(@NonNull View rootView) {
    return new FragmentViewPagerTabsBinding((LinearLayout) rootView);
  }
}
