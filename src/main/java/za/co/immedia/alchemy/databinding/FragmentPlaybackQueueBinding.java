/*
 * Holds typed references to the playback queue screen: an empty-state container with its
 * placeholder, an extended floating action button, and a RecyclerListView from the project's
 * components, inside a RelativeLayout root. inflate creates the tree detached, optionally adds it
 * to the parent, and passes the root to bind. bind casts the root, looks up the four views with
 * findViewById and passes them all to the constructor, which only assigns the fields.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.ui.components.PlaceholderView;
import za.co.immedia.alchemy.ui.components.recyclerview.RecyclerListView;

/**
 * All five fields are final, so a new tree needs a new instance from bind.
 */
public final class FragmentPlaybackQueueBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout emptyContainer;

  @NonNull
  public final PlaceholderView emptyView;

  @NonNull
  public final ExtendedFloatingActionButton extendedFAB;

  /**
   * Typed as RecyclerListView, so the layout's view with this id must be that class or a subclass
   * for the assignment to succeed.
   */
  @NonNull
  public final RecyclerListView feedRecyclerView;

  private FragmentPlaybackQueueBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout emptyContainer, @NonNull PlaceholderView emptyView,
      @NonNull ExtendedFloatingActionButton extendedFAB, @NonNull RecyclerListView feedRecyclerView) {
    this.rootView = rootView;
    this.emptyContainer = emptyContainer;
    this.emptyView = emptyView;
    this.extendedFAB = extendedFAB;
    this.feedRecyclerView = feedRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlaybackQueueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The detached inflate gives the root the parent's layout params and returns the root itself;
    // attaching needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_playback_queue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaybackQueueBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException for a non-RelativeLayout root, and findViewById gives
    // null for any absent id, passed to the constructor unchecked.
    return new FragmentPlaybackQueueBinding((RelativeLayout) rootView,
        rootView.findViewById(R.id.empty_container), rootView.findViewById(R.id.empty_view),
        rootView.findViewById(R.id.extendedFAB), rootView.findViewById(R.id.feed_recycler_view));
  }
}
