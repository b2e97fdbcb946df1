/*
 * Wraps the root view of the reply attachment include without binding any children. The short
 * inflate form forwards to the full one, which inflates through BindingViews.inflate and wraps the
 * result with bind.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import za.co.immedia.alchemy.R;

/** Binding for include_attachment_layout_reply. */
public final class IncludeAttachmentLayoutReplyBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private IncludeAttachmentLayoutReplyBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeAttachmentLayoutReplyBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeAttachmentLayoutReplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The attach decision is made by BindingViews.inflate with the flag passed through unchanged,
    // and bind only stores the returned view.
    return bind(BindingViews.inflate(inflater, R.layout.include_attachment_layout_reply, parent, attachToParent));
  }

  @NonNull
  public static IncludeAttachmentLayoutReplyBinding bind(@NonNull View rootView) {
    // The root is stored as a plain View, so bind cannot fail on the view's type.
    return new IncludeAttachmentLayoutReplyBinding(rootView);
  }
}
