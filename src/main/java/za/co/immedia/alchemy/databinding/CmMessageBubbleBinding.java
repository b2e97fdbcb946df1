/*
 * Binds a LinearLayout root with two image views, a message TextView and a nested
 * ListItemChatUsernameBinding, using the shared BindingViews helpers both for inflating and for
 * lookups. Every view is required: the constructor fetches them in order and the first absent one
 * throws, so a binding exists only when all four were found.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import za.co.immedia.alchemy.R;

/** Binding for cm_message_bubble. */
public final class CmMessageBubbleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView attachmentIconImageView;

  @NonNull
  public final AppCompatImageView attachmentPreviewImageView;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final ListItemChatUsernameBinding usernameLayout;

  /**
   * The cast to LinearLayout comes before any lookup, so a root of another type fails with
   * ClassCastException before any missing child is reported.
   */
  private CmMessageBubbleBinding(@NonNull View rootView) {
    this.rootView = (LinearLayout) rootView;
    attachmentIconImageView = BindingViews.require(rootView, R.id.attachment_icon_image_view);
    attachmentPreviewImageView = BindingViews.require(rootView, R.id.attachment_preview_image_view);
    messageTextView = BindingViews.require(rootView, R.id.message_text_view);
    // The included layout's root is required by its id and then bound as its own binding, so
    // callers reach its views through usernameLayout.
    usernameLayout = ListItemChatUsernameBinding.bind(BindingViews.require(rootView, R.id.username_layout));
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CmMessageBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmMessageBubbleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // A true attachToParent needs a non-null parent, because the helper calls addView on it.
    return bind(BindingViews.inflate(inflater, R.layout.cm_message_bubble, parent, attachToParent));
  }

  @NonNull
  public static CmMessageBubbleBinding bind(@NonNull View rootView) {
    return new CmMessageBubbleBinding(rootView);
  }
}
