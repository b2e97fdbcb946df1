/*
 * Binds the expanded playback layout, rooted at a CoordinatorLayout, to thirteen typed child
 * views. These cover image buttons for transport actions, an ExoPlayer PlayerControlView, a tab
 * strip with a ViewPager2 and a title text view. inflate produces the tree and always defers to
 * bind. bind resolves each id in turn and either builds the binding or throws NullPointerException
 * naming the first missing view. All references are final, so a binding describes exactly one
 * inflated tree.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import za.co.immedia.alchemy.R;

public final class FragmentPlaybackExpandedNewBinding implements ViewBinding {
  /**
   * Private root returned by getRoot as CoordinatorLayout rather than plain View.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Typed as ImageButton rather than AppCompatImageButton; AppCompatImageButton extends
   * ImageButton, so either class in the layout satisfies the lookup.
   */
  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final AppCompatImageButton ibForward;

  @NonNull
  public final AppCompatImageButton ibNext;

  @NonNull
  public final AppCompatImageButton ibPlayStop;

  @NonNull
  public final AppCompatImageButton ibPrev;

  @NonNull
  public final AppCompatImageButton ibRepeat;

  @NonNull
  public final AppCompatImageButton ibRewind;

  @NonNull
  public final AppCompatImageButton ibShuffle;

  @NonNull
  public final AppBarLayout idAppbar;

  /**
   * Player controls from the ExoPlayer UI library; the binding only holds the reference, and
   * connecting a player to it is left to callers.
   */
  @NonNull
  public final PlayerControlView playerControlView;

  @NonNull
  public final TabLayout tlLivePlaylist;

  @NonNull
  public final AppCompatTextView tvAudioTitle;

  @NonNull
  public final ViewPager2 vpExpandedPlayer;

  /**
   * Reached only from bind, after every argument has passed its null check; the seven image-button
   * parameters share one type, so their order must match the field assignments.
   */
  private FragmentPlaybackExpandedNewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageButton closeButton, @NonNull AppCompatImageButton ibForward,
      @NonNull AppCompatImageButton ibNext, @NonNull AppCompatImageButton ibPlayStop,
      @NonNull AppCompatImageButton ibPrev, @NonNull AppCompatImageButton ibRepeat,
      @NonNull AppCompatImageButton ibRewind, @NonNull AppCompatImageButton ibShuffle,
      @NonNull AppBarLayout idAppbar, @NonNull PlayerControlView playerControlView,
      @NonNull TabLayout tlLivePlaylist, @NonNull AppCompatTextView tvAudioTitle,
      @NonNull ViewPager2 vpExpandedPlayer) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.ibForward = ibForward;
    this.ibNext = ibNext;
    this.ibPlayStop = ibPlayStop;
    this.ibPrev = ibPrev;
    this.ibRepeat = ibRepeat;
    this.ibRewind = ibRewind;
    this.ibShuffle = ibShuffle;
    this.idAppbar = idAppbar;
    this.playerControlView = playerControlView;
    this.tlLivePlaylist = tlLivePlaylist;
    this.tvAudioTitle = tvAudioTitle;
    this.vpExpandedPlayer = vpExpandedPlayer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlaybackExpandedNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches directly; with attachToParent true the root is added through addView,
   * which needs a non-null parent.
   */
  @NonNull
  public static FragmentPlaybackExpandedNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_playback_expanded_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs thirteen lookups in a fixed order and stops at the first failure, so only the earliest
   * missing id is ever reported even when several are absent.
   */
  @NonNull
  public static FragmentPlaybackExpandedNewBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block early always leads to the throw after it; the normal path returns from
    // inside.
    missingId: {
      id = R.id.close_button;
      ImageButton closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.ib_forward;
      AppCompatImageButton ibForward = rootView.findViewById(id);
      if (ibForward == null) {
        break missingId;
      }

      id = R.id.ib_next;
      AppCompatImageButton ibNext = rootView.findViewById(id);
      if (ibNext == null) {
        break missingId;
      }

      id = R.id.ib_play_stop;
      AppCompatImageButton ibPlayStop = rootView.findViewById(id);
      if (ibPlayStop == null) {
        break missingId;
      }

      id = R.id.ib_prev;
      AppCompatImageButton ibPrev = rootView.findViewById(id);
      if (ibPrev == null) {
        break missingId;
      }

      id = R.id.ib_repeat;
      AppCompatImageButton ibRepeat = rootView.findViewById(id);
      if (ibRepeat == null) {
        break missingId;
      }

      id = R.id.ib_rewind;
      AppCompatImageButton ibRewind = rootView.findViewById(id);
      if (ibRewind == null) {
        break missingId;
      }

      id = R.id.ib_shuffle;
      AppCompatImageButton ibShuffle = rootView.findViewById(id);
      if (ibShuffle == null) {
        break missingId;
      }

      id = R.id.id_appbar;
      AppBarLayout idAppbar = rootView.findViewById(id);
      if (idAppbar == null) {
        break missingId;
      }

      id = R.id.player_control_view;
      // The typed assignment casts the found view, so a view with this id of any other class
      // throws ClassCastException instead of being treated as missing.
      PlayerControlView playerControlView = rootView.findViewById(id);
      if (playerControlView == null) {
        break missingId;
      }

      id = R.id.tl_live_playlist;
      TabLayout tlLivePlaylist = rootView.findViewById(id);
      if (tlLivePlaylist == null) {
        break missingId;
      }

      id = R.id.tv_audio_title;
      AppCompatTextView tvAudioTitle = rootView.findViewById(id);
      if (tvAudioTitle == null) {
        break missingId;
      }

      id = R.id.vp_expanded_player;
      ViewPager2 vpExpandedPlayer = rootView.findViewById(id);
      if (vpExpandedPlayer == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout; the cast runs only after every child lookup has
      // succeeded.
      return new FragmentPlaybackExpandedNewBinding((CoordinatorLayout) rootView, closeButton,
          ibForward, ibNext, ibPlayStop, ibPrev, ibRepeat, ibRewind, ibShuffle, idAppbar,
          playerControlView, tlLivePlaylist, tvAudioTitle, vpExpandedPlayer);
    }
    // Example: if tl_live_playlist is missing, id still holds R.id.tl_live_playlist, and
    // getResourceName yields its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
