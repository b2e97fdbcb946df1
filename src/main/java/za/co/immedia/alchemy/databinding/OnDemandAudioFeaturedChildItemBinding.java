/*
 * Binds the on_demand_audio_featured_child_item layout: a LinearLayout root holding a
 * RelativeLayout, an ImageView and three TextViews. inflate creates the tree detached, adds it to
 * parent only when attachToParent is true, and calls bind. bind casts the root and runs the
 * private constructor, which looks up the five children by id.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import za.co.immedia.alchemy.R;

public final class OnDemandAudioFeaturedChildItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlAudioChildItem;

  @NonNull
  public final ImageView ivAudioThumb;

  @NonNull
  public final TextView tvShowNameArtwork;

  @NonNull
  public final TextView tvShowName;

  @NonNull
  public final TextView tvDescription;

  /**
   * Each child is found by searching the subtree under rootView, so lookups succeed at any nesting
   * depth within this item.
   */
  private OnDemandAudioFeaturedChildItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    rlAudioChildItem = rootView.findViewById(R.id.rl_audio_child_item);
    ivAudioThumb = rootView.findViewById(R.id.iv_audio_thumb);
    tvShowNameArtwork = rootView.findViewById(R.id.tvShowNameArtwork);
    tvShowName = rootView.findViewById(R.id.tvShowName);
    tvDescription = rootView.findViewById(R.id.tvDescription);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnDemandAudioFeaturedChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.on_demand_audio_featured_child_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnDemandAudioFeaturedChildItemBinding bind(@NonNull View rootView) {
    return new OnDemandAudioFeaturedChildItemBinding((LinearLayout) rootView);
  }
}
