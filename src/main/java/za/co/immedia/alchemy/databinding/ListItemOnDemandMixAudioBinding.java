/*
 * Wraps the list_item_on_demand_mix_audio layout, whose root is a LinearLayout, and exposes its
 * ten child views as public final fields. The static inflate method builds the view tree and hands
 * it to bind, which casts the root and runs the private constructor. The constructor looks up
 * every child once, so callers read the fields instead of repeating findViewById.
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
import androidx.viewbinding.ViewBinding;

import za.co.immedia.alchemy.R;

public final class ListItemOnDemandMixAudioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView headerTitleTextView;

  @NonNull
  public final TextView tvArtist;

  @NonNull
  public final TextView tvAlbumYear;

  @NonNull
  public final TextView tvAudioDownloadDescription;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final ImageView downloadIndicator;

  @NonNull
  public final ImageView ivAudioThumb;

  @NonNull
  public final ImageView premiumTag;

  @NonNull
  public final ImageView playPauseButton;

  @NonNull
  public final ImageView optionsButton;

  /**
   * Each lookup searches the tree under rootView by id. The fields are final and assigned only
   * here, so later changes to the tree do not update them.
   */
  private ListItemOnDemandMixAudioBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    headerTitleTextView = rootView.findViewById(R.id.header_title_text_view);
    tvArtist = rootView.findViewById(R.id.tv_artist);
    tvAlbumYear = rootView.findViewById(R.id.tv_album_year);
    tvAudioDownloadDescription = rootView.findViewById(R.id.tvAudioDownloadDescription);
    tvDuration = rootView.findViewById(R.id.tv_duration);
    downloadIndicator = rootView.findViewById(R.id.downloadIndicator);
    ivAudioThumb = rootView.findViewById(R.id.iv_audio_thumb);
    premiumTag = rootView.findViewById(R.id.premium_tag);
    playPauseButton = rootView.findViewById(R.id.play_pause_button);
    optionsButton = rootView.findViewById(R.id.options_button);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemOnDemandMixAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached, and a non-null parent is only used to build matching
    // layout params. When attachToParent is true, parent must be non-null, since addView is called
    // on it.
    View root = inflater.inflate(R.layout.list_item_on_demand_mix_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemOnDemandMixAudioBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout, or this cast throws ClassCastException.
    return new ListItemOnDemandMixAudioBinding((LinearLayout) rootView);
  }
}
