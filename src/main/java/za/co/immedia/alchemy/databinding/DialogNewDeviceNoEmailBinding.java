/*
 * Binds a LinearLayout root holding three required MaterialButtons, fetched by id with
 * BindingViews.require in the constructor. inflate creates the tree through BindingViews.inflate
 * and passes it to bind, which constructs the binding. A missing button, or a root that is not a
 * LinearLayout, makes construction throw.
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

/** Binding for dialog_new_device_no_email. */
public final class DialogNewDeviceNoEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton contactSupport;

  @NonNull
  public final MaterialButton iAmNewUser;

  @NonNull
  public final MaterialButton signOut;

  private DialogNewDeviceNoEmailBinding(@NonNull View rootView) {
    // The cast runs before the lookups, so a wrong root type fails first. Then contact_support,
    // i_am_new_user and sign_out are checked in that order, and the first absent one is named in
    // the exception.
    this.rootView = (LinearLayout) rootView;
    contactSupport = BindingViews.require(rootView, R.id.contact_support);
    iAmNewUser = BindingViews.require(rootView, R.id.i_am_new_user);
    signOut = BindingViews.require(rootView, R.id.sign_out);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewDeviceNoEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewDeviceNoEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // A true attachToParent needs a non-null parent, as the helper adds the root to it.
    return bind(BindingViews.inflate(inflater, R.layout.dialog_new_device_no_email, parent, attachToParent));
  }

  @NonNull
  public static DialogNewDeviceNoEmailBinding bind(@NonNull View rootView) {
    return new DialogNewDeviceNoEmailBinding(rootView);
  }
}
