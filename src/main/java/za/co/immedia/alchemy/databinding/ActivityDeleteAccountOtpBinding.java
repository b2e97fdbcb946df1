/*
 * Binds activity_delete_account_otp and keeps only its root FrameLayout; no child view has a
 * field. inflate goes through BindingViews.inflate and bind, and the private constructor only
 * casts the root.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import za.co.immedia.alchemy.R;

/** Binding for activity_delete_account_otp. */
public final class ActivityDeleteAccountOtpBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityDeleteAccountOtpBinding(@NonNull View rootView) {
    // This cast is the only check the binding makes: a root that is not a FrameLayout throws
    // ClassCastException here.
    this.rootView = (FrameLayout) rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeleteAccountOtpBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller adds getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeleteAccountOtpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    return bind(BindingViews.inflate(inflater, R.layout.activity_delete_account_otp, parent, attachToParent));
  }

  @NonNull
  public static ActivityDeleteAccountOtpBinding bind(@NonNull View rootView) {
    return new ActivityDeleteAccountOtpBinding(rootView);
  }
}
