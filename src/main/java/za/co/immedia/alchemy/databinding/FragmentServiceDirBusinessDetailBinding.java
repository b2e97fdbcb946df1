/*
 * Wraps a business detail screen whose root is a FrameLayout and exposes its map frame, seven
 * image views (the business image, five action icons and a likes icon) and four text views as
 * fields. inflate builds the view tree and hands the root to bind, which casts it and calls the
 * private constructor. The constructor fills each field by an id lookup on that root, and the
 * fields stay fixed after that.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import za.co.immedia.alchemy.R;

/** Binding for fragment_service_dir_business_detail. */
public final class FragmentServiceDirBusinessDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout detailMapFrame;

  @NonNull
  public final ImageView ivBusinessImage;

  @NonNull
  public final ImageView ivServiceDirBusinessActionCall;

  @NonNull
  public final ImageView ivServiceDirBusinessActionEmail;

  @NonNull
  public final ImageView ivServiceDirBusinessActionLocation;

  @NonNull
  public final ImageView ivServiceDirBusinessActionShare;

  @NonNull
  public final ImageView ivServiceDirBusinessActionWebsite;

  @NonNull
  public final ImageView ivServiceDirBusinessLikes;

  @NonNull
  public final TextView tvServiceDirBusinessDescription;

  @NonNull
  public final TextView tvServiceDirBusinessLikes;

  @NonNull
  public final TextView tvServiceDirBusinessStreetAddress;

  @NonNull
  public final TextView tvServiceDirBusinessTitle;

  /**
   * Each field is looked up by id under the given root, in declaration order. Each result is
   * stored exactly as findViewById returns it, so a field holds a view only if the layout contains
   * that id.
   */
  private FragmentServiceDirBusinessDetailBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    detailMapFrame = rootView.findViewById(R.id.detail_map_frame);
    ivBusinessImage = rootView.findViewById(R.id.iv_business_image);
    ivServiceDirBusinessActionCall = rootView.findViewById(R.id.iv_service_dir_business_action_call);
    ivServiceDirBusinessActionEmail = rootView.findViewById(R.id.iv_service_dir_business_action_email);
    ivServiceDirBusinessActionLocation = rootView.findViewById(R.id.iv_service_dir_business_action_location);
    ivServiceDirBusinessActionShare = rootView.findViewById(R.id.iv_service_dir_business_action_share);
    ivServiceDirBusinessActionWebsite = rootView.findViewById(R.id.iv_service_dir_business_action_website);
    ivServiceDirBusinessLikes = rootView.findViewById(R.id.iv_service_dir_business_likes);
    tvServiceDirBusinessDescription = rootView.findViewById(R.id.tv_service_dir_business_description);
    tvServiceDirBusinessLikes = rootView.findViewById(R.id.tv_service_dir_business_likes);
    tvServiceDirBusinessStreetAddress = rootView.findViewById(R.id.tv_service_dir_business_street_address);
    tvServiceDirBusinessTitle = rootView.findViewById(R.id.tv_service_dir_business_title);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same root the binding was created from, typed as FrameLayout, so callers need no
    // cast.
    return rootView;
  }

  @NonNull
  public static FragmentServiceDirBusinessDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so it only supplies the root's layout params.
    // Attaching, when asked, is done separately by addView below.
    View root = inflater.inflate(R.layout.fragment_service_dir_business_detail, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServiceDirBusinessDetailBinding bind(@NonNull View rootView) {
    // The root must be a FrameLayout, or this cast throws ClassCastException before any lookup
    // runs.
    return new FragmentServiceDirBusinessDetailBinding((FrameLayout) rootView);
  }
}
