/*
 * Binds the on_demand_video_child_item_view_all layout, a LinearLayout root with a thumbnail
 * ImageView and three TextViews. Control starts in inflate, which inflates detached and optionally
 * adds the root to parent. It then passes through bind, which casts the root, to the private
 * constructor, which resolves each child by id once.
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

public final class OnDemandVideoChildItemViewAllBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivVideoChildThumbnail;

  @NonNull
  public final TextView tvShowNameArtwork;

  @NonNull
  public final TextView tvShowName;

  @NonNull
  public final TextView tvDescription;

  private OnDemandVideoChildItemViewAllBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    ivVideoChildThumbnail = rootView.findViewById(R.id.ivVideoChildThumbnail);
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
  public static OnDemandVideoChildItemViewAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false; otherwise addView is called on it.
    View root = inflater.inflate(R.layout.on_demand_video_child_item_view_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnDemandVideoChildItemViewAllBinding bind(@NonNull View rootView) {
    // The cast requires a LinearLayout root; any other type throws ClassCastException.
    return new OnDemandVideoChildItemViewAllBinding((LinearLayout) rootView);
  }
}
