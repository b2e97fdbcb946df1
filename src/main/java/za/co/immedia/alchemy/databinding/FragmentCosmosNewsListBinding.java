/*
 * Holds typed references to the news feed screen: a swipe-to-refresh container, a search chip, the
 * feed list, a loading indicator, and an empty-state container with its placeholder view. inflate
 * creates the tree detached, optionally adds it to the parent, and passes the root to bind, which
 * only calls the constructor where the six lookups happen.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.chip.Chip;
import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.ui.components.PlaceholderView;

/**
 * The root is kept as a plain View, so bind accepts any root element type without a cast.
 */
public final class FragmentCosmosNewsListBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final Chip chipSearchText;

  @NonNull
  public final RecyclerView feedRecyclerView;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final FrameLayout emptyContainer;

  @NonNull
  public final PlaceholderView emptyView;

  private FragmentCosmosNewsListBinding(@NonNull View rootView) {
    this.rootView = rootView;
    // Each lookup uses findViewById, which returns null when the id is absent from the tree;
    // nothing here checks the result, so a missing view shows up later when the field is used.
    swipeRefresh = rootView.findViewById(R.id.swipe_refresh);
    chipSearchText = rootView.findViewById(R.id.chip_search_text);
    feedRecyclerView = rootView.findViewById(R.id.feed_recycler_view);
    loadingIndicator = rootView.findViewById(R.id.loading_indicator);
    emptyContainer = rootView.findViewById(R.id.empty_container);
    emptyView = rootView.findViewById(R.id.empty_view);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCosmosNewsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false still uses the parent for layout params but returns the
    // new root itself; when attachToParent is true, parent must be non-null because addView is
    // called on it.
    View root = inflater.inflate(R.layout.fragment_cosmos_news_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCosmosNewsListBinding bind(@NonNull View rootView) {
    return new FragmentCosmosNewsListBinding(rootView);
  }
}
