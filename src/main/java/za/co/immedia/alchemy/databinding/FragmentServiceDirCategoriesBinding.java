/*
 * Holds the category list screen's views: a RecyclerView, a SwipeRefreshLayout, a SearchView and a
 * nested binding for the empty-state include. bind gathers all four by id from the root and passes
 * them to the private constructor, which only assigns them. inflate creates the tree and then
 * calls bind.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import za.co.immedia.alchemy.R;

/** Binding for fragment_service_dir_categories. */
public final class FragmentServiceDirCategoriesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rcServiceCategories;

  @NonNull
  public final SwipeRefreshLayout srlServiceCategories;

  @NonNull
  public final SearchView svServiceCategories;

  @NonNull
  public final ViewServiceDirEmptyBinding vServiceCategories;

  private FragmentServiceDirCategoriesBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rcServiceCategories, @NonNull SwipeRefreshLayout srlServiceCategories,
      @NonNull SearchView svServiceCategories, @NonNull ViewServiceDirEmptyBinding vServiceCategories) {
    this.rootView = rootView;
    this.rcServiceCategories = rcServiceCategories;
    this.srlServiceCategories = srlServiceCategories;
    this.svServiceCategories = svServiceCategories;
    this.vServiceCategories = vServiceCategories;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServiceDirCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent only supply layout params. The view is
    // added to the parent afterwards when attachToParent is true, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_service_dir_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServiceDirCategoriesBinding bind(@NonNull View rootView) {
    // Lookups run in argument order. The included view with id v_service_categories is itself
    // wrapped by ViewServiceDirEmptyBinding.bind, so its children are reached through
    // vServiceCategories rather than through fields here. The root must be a LinearLayout for the
    // cast to succeed.
    return new FragmentServiceDirCategoriesBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.rc_service_categories), rootView.findViewById(R.id.srl_service_categories),
        rootView.findViewById(R.id.sv_service_categories),
        ViewServiceDirEmptyBinding.bind(rootView.findViewById(R.id.v_service_categories)));
  }
}
