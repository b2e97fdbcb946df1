/*
 * Holds the playback bar views: a play button, a playing indicator and a title, inside a
 * LinearLayout root. inflate creates the tree detached, optionally adds it to the parent, and
 * passes the root to bind, which casts it, looks up the three views and hands all four to the
 * constructor.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import za.co.immedia.alchemy.R;

/**
 * The constructor only assigns, so all lookups and the cast happen in bind.
 */
public final class FragmentPlaybackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton ibPlaybackPlay;

  /**
   * Kept as a plain View, so any view type in the layout can serve as the indicator.
   */
  @NonNull
  public final View playingIndicator;

  @NonNull
  public final TextView tvPlaybackTitle;

  private FragmentPlaybackBinding(@NonNull LinearLayout rootView, @NonNull ImageButton ibPlaybackPlay,
      @NonNull View playingIndicator, @NonNull TextView tvPlaybackTitle) {
    this.rootView = rootView;
    this.ibPlaybackPlay = ibPlaybackPlay;
    this.playingIndicator = playingIndicator;
    this.tvPlaybackTitle = tvPlaybackTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null because addView is called on it after the
    // detached inflate.
    View root = inflater.inflate(R.layout.fragment_playback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaybackBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException for a non-LinearLayout root, and each findViewById
    // result, null for an absent id, is passed on unchecked.
    return new FragmentPlaybackBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.ib_playback_play), rootView.findViewById(R.id.playing_indicator),
        rootView.findViewById(R.id.tv_playback_title));
  }
}
