/*
 * Binds a LinearLayout root with three required MaterialButtons and a message TextView, each
 * fetched through BindingViews.require. inflate goes through BindingViews.inflate into bind. The
 * constructor does the cast and every lookup, so any missing view aborts construction. The
 * i_am_new_user and sign_out ids are shared with DialogNewDeviceNoEmailBinding.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import za.co.immedia.alchemy.R;

/** Binding for dialog_new_device_max_device. */
public final class DialogNewDeviceMaxDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton iAmNewUser;

  @NonNull
  public final MaterialButton signOut;

  @NonNull
  public final TextView tcDialogMessage;

  @NonNull
  public final MaterialButton viewMyDevices;

  /**
   * Lookups run in field order after the cast. For example, if sign_out is absent, the exception
   * names it, and tc_dialog_message and view_my_devices are never looked up.
   */
  private DialogNewDeviceMaxDeviceBinding(@NonNull View rootView) {
    this.rootView = (LinearLayout) rootView;
    iAmNewUser = BindingViews.require(rootView, R.id.i_am_new_user);
    signOut = BindingViews.require(rootView, R.id.sign_out);
    tcDialogMessage = BindingViews.require(rootView, R.id.tc_dialog_message);
    viewMyDevices = BindingViews.require(rootView, R.id.view_my_devices);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewDeviceMaxDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewDeviceMaxDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // A true attachToParent requires a non-null parent, because the helper calls addView on it.
    return bind(BindingViews.inflate(inflater, R.layout.dialog_new_device_max_device, parent, attachToParent));
  }

  @NonNull
  public static DialogNewDeviceMaxDeviceBinding bind(@NonNull View rootView) {
    return new DialogNewDeviceMaxDeviceBinding(rootView);
  }
}
