/*
 * Holds typed references to the four buttons of the new-device email verification dialog, whose
 * root is a LinearLayout. Callers either call inflate, which builds the view tree and hands its
 * root to bind, or call bind on a tree they already have. bind runs the private constructor, which
 * casts the root and resolves each button by id through BindingViews.require. All fields are
 * final, so one instance stays tied to one view tree for its whole life.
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

/** Binding for dialog_new_device_verify_email. */
public final class DialogNewDeviceVerifyEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton iAmNewUser;

  @NonNull
  public final MaterialButton iVeVerifiedMyDevice;

  @NonNull
  public final MaterialButton resendDeviceVerificationEmail;

  @NonNull
  public final MaterialButton signOut;

  private DialogNewDeviceVerifyEmailBinding(@NonNull View rootView) {
    // The cast throws ClassCastException if the layout's root element is not a LinearLayout, and
    // it runs before any button is looked up.
    this.rootView = (LinearLayout) rootView;
    iAmNewUser = BindingViews.require(rootView, R.id.i_am_new_user);
    iVeVerifiedMyDevice = BindingViews.require(rootView, R.id.i_ve_verified_my_device);
    resendDeviceVerificationEmail = BindingViews.require(rootView, R.id.resend_device_verification_email);
    signOut = BindingViews.require(rootView, R.id.sign_out);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewDeviceVerifyEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the inflater has no parent to build layout params from,
    // so the root's layout_ attributes are not applied until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewDeviceVerifyEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    return bind(BindingViews.inflate(inflater, R.layout.dialog_new_device_verify_email, parent, attachToParent));
  }

  @NonNull
  public static DialogNewDeviceVerifyEmailBinding bind(@NonNull View rootView) {
    return new DialogNewDeviceVerifyEmailBinding(rootView);
  }
}
