/*
 * Holds typed references to an on-demand list screen rooted in a LinearLayout: a search chip, the
 * list, and an empty-state container with its placeholder. Callers use either inflate form, which
 * creates the tree detached and optionally adds it to the parent, and the root then goes to bind,
 * which casts it and runs the constructor that looks up the four views.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;

import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.ui.components.PlaceholderView;

/**
 * Fields are final and resolved with findViewById, which gives null for an id absent from the
 * tree.
 */
public final class FragmentOnDemandListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Chip chipSearchText;

  @NonNull
  public final RecyclerView rvSbcList;

  @NonNull
  public final FrameLayout emptyContainer;

  @NonNull
  public final PlaceholderView emptyView;

  private FragmentOnDemandListBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    chipSearchText = rootView.findViewById(R.id.chip_search_text);
    rvSbcList = rootView.findViewById(R.id.rv_sbc_list);
    emptyContainer = rootView.findViewById(R.id.empty_container);
    emptyView = rootView.findViewById(R.id.empty_view);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnDemandListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching, so the returned root has no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnDemandListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null because addView is called on it after the
    // detached inflate.
    View root = inflater.inflate(R.layout.fragment_on_demand_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnDemandListBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException when the root element is not a LinearLayout.
    return new FragmentOnDemandListBinding((LinearLayout) rootView);
  }
}
