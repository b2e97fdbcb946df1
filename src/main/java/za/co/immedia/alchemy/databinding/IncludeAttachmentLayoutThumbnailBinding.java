/*
 * Binds the attachment thumbnail include: a FrameLayout root holding an image view and a video
 * overlay image. inflate goes through BindingViews.inflate, and bind passes the root to the
 * constructor. The constructor casts the root and resolves both image views through
 * BindingViews.require.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import za.co.immedia.alchemy.R;

/** Binding for include_attachment_layout_thumbnail. */
public final class IncludeAttachmentLayoutThumbnailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView attachmentImageView;

  @NonNull
  public final ImageView attachmentVideoOverlay;

  /**
   * The constructor takes a plain View and casts it, so a root that is not a FrameLayout throws
   * ClassCastException before either lookup runs.
   */
  private IncludeAttachmentLayoutThumbnailBinding(@NonNull View rootView) {
    this.rootView = (FrameLayout) rootView;
    attachmentImageView = BindingViews.require(rootView, R.id.attachment_image_view);
    attachmentVideoOverlay = BindingViews.require(rootView, R.id.attachment_video_overlay);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeAttachmentLayoutThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the caller attaches the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeAttachmentLayoutThumbnailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout id, parent and flag go to BindingViews.inflate unchanged, and the resulting view
    // is handed to bind.
    return bind(BindingViews.inflate(inflater, R.layout.include_attachment_layout_thumbnail, parent, attachToParent));
  }

  @NonNull
  public static IncludeAttachmentLayoutThumbnailBinding bind(@NonNull View rootView) {
    return new IncludeAttachmentLayoutThumbnailBinding(rootView);
  }
}
