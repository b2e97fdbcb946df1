/*
 * Binds a LinearLayout root with an EditText, a FrameLayout and two ImageViews, all required. Both
 * inflate overloads go through BindingViews.inflate and then bind. The constructor casts the root
 * and fetches each child with BindingViews.require, so a missing child throws and no binding is
 * returned. The same four ids are used by CustomInputDialogReplyBinding over a different layout.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import za.co.immedia.alchemy.R;

/** Binding for custom_input_dialog_base, the attachment pop-up. */
public final class CustomInputDialogBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText attachmentEditText;

  @NonNull
  public final FrameLayout attachmentParentLayout;

  @NonNull
  public final ImageView attachmentSendButton;

  @NonNull
  public final ImageView icCloseImageView;

  /**
   * The cast comes first, then the four lookups in field order. The first absent id stops
   * construction, with the exception from BindingViews.require naming it.
   */
  private CustomInputDialogBaseBinding(@NonNull View rootView) {
    this.rootView = (LinearLayout) rootView;
    attachmentEditText = BindingViews.require(rootView, R.id.attachment_edit_text);
    attachmentParentLayout = BindingViews.require(rootView, R.id.attachment_parent_layout);
    attachmentSendButton = BindingViews.require(rootView, R.id.attachment_send_button);
    icCloseImageView = BindingViews.require(rootView, R.id.ic_close_image_view);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomInputDialogBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomInputDialogBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // A true attachToParent requires a non-null parent, because the helper adds the root to it.
    return bind(BindingViews.inflate(inflater, R.layout.custom_input_dialog_base, parent, attachToParent));
  }

  @NonNull
  public static CustomInputDialogBaseBinding bind(@NonNull View rootView) {
    return new CustomInputDialogBaseBinding(rootView);
  }
}
