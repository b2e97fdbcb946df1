/*
 * Holds the offline news screen's list and its empty-state placeholder over an untyped root.
 * inflate creates the tree detached, optionally adds it to the parent, and hands the root to bind,
 * whose constructor resolves both views with findViewById.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.ui.components.PlaceholderView;

public final class FragmentCosmosOfflineNewsListBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final PlaceholderView emptyView;

  private FragmentCosmosOfflineNewsListBinding(@NonNull View rootView) {
    this.rootView = rootView;
    // findViewById returns null for an id missing from the tree, and neither lookup is checked
    // here.
    recyclerView = rootView.findViewById(R.id.recycler_view);
    emptyView = rootView.findViewById(R.id.empty_view);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCosmosOfflineNewsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated detached so the method returns it rather than the parent; attaching
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_cosmos_offline_news_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCosmosOfflineNewsListBinding bind(@NonNull View rootView) {
    return new FragmentCosmosOfflineNewsListBinding(rootView);
  }
}
