/*
 * Holds the root LinearLayout of activity_delete_account and its two buttons, btDelete and finish.
 * inflate passes the layout through BindingViews.inflate to bind. bind's private constructor casts
 * the root and fetches both buttons by id with BindingViews.require.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import za.co.immedia.alchemy.R;

/** Binding for activity_delete_account. */
public final class ActivityDeleteAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btDelete;

  @NonNull
  public final Button finish;

  /**
   * The root cast and both lookups run once, here. The fields are final, so later reads of
   * btDelete and finish return these same references.
   */
  private ActivityDeleteAccountBinding(@NonNull View rootView) {
    this.rootView = (LinearLayout) rootView;
    btDelete = BindingViews.require(rootView, R.id.bt_delete);
    finish = BindingViews.require(rootView, R.id.finish);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    return bind(BindingViews.inflate(inflater, R.layout.activity_delete_account, parent, attachToParent));
  }

  @NonNull
  public static ActivityDeleteAccountBinding bind(@NonNull View rootView) {
    return new ActivityDeleteAccountBinding(rootView);
  }
}
