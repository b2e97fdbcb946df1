/*
 * Holds typed references to an on-demand audio and video list screen rooted in a ConstraintLayout:
 * a tap-to-refresh view, a scroll view, the feed list, an empty-state container with its
 * placeholder, and a content loading progress bar. inflate creates the tree detached, optionally
 * adds it to the parent, and passes it to bind, which casts the root and runs the constructor that
 * resolves the six views with findViewById.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.ui.components.PlaceholderView;
import za.co.immedia.alchemy.ui.components.TapRefreshView;

/**
 * The constructor takes the already cast ConstraintLayout, so the type check happens once in bind.
 */
public final class FragmentOnDemandAudioVideoListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TapRefreshView refreshView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RecyclerView feedRecyclerView;

  @NonNull
  public final FrameLayout emptyContainer;

  @NonNull
  public final PlaceholderView emptyView;

  @NonNull
  public final ContentLoadingProgressBar loadingIndicator;

  private FragmentOnDemandAudioVideoListBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    // findViewById returns null for an absent id, and these six results are stored without
    // checking.
    refreshView = rootView.findViewById(R.id.refresh_view);
    scrollView = rootView.findViewById(R.id.scroll_view);
    feedRecyclerView = rootView.findViewById(R.id.feed_recycler_view);
    emptyContainer = rootView.findViewById(R.id.empty_container);
    emptyView = rootView.findViewById(R.id.empty_view);
    loadingIndicator = rootView.findViewById(R.id.loading_indicator);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnDemandAudioVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation gives the root the parent's layout params while returning the root
    // itself; attaching needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_on_demand_audio_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnDemandAudioVideoListBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the layout's root element is not a ConstraintLayout.
    return new FragmentOnDemandAudioVideoListBinding((ConstraintLayout) rootView);
  }
}
