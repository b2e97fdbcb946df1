/*
 * Holds typed references to the three buttons of the email verification dialog, whose root is a
 * LinearLayout. inflate builds the tree and passes its root to bind, and bind runs the private
 * constructor that casts the root and resolves each button by id through BindingViews.require. The
 * same tree can also be bound directly with bind when the caller already has it.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import za.co.immedia.alchemy.R;

/** Binding for dialog_verify_email. */
public final class DialogVerifyEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton iVeVerifiedMyEmail;

  @NonNull
  public final MaterialButton notNow;

  @NonNull
  public final MaterialButton resendVerificationEmail;

  private DialogVerifyEmailBinding(@NonNull View rootView) {
    // The cast throws ClassCastException when the root element is not a LinearLayout, and it
    // happens before the three lookups.
    this.rootView = (LinearLayout) rootView;
    iVeVerifiedMyEmail = BindingViews.require(rootView, R.id.i_ve_verified_my_email);
    notNow = BindingViews.require(rootView, R.id.not_now);
    resendVerificationEmail = BindingViews.require(rootView, R.id.resend_verification_email);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVerifyEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with attachToParent false returns a detached root whose layout_
    // attributes are not yet applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVerifyEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    return bind(BindingViews.inflate(inflater, R.layout.dialog_verify_email, parent, attachToParent));
  }

  @NonNull
  public static DialogVerifyEmailBinding bind(@NonNull View rootView) {
    return new DialogVerifyEmailBinding(rootView);
  }
}
