/*
 * Holds the root LinearLayout of activity_cosmos_forget_pw and four child views: a button, an
 * email field, its input layout and a logo. Both inflate overloads end in bind, which only calls
 * the private constructor. The constructor casts the root and fills each field through
 * BindingViews.require with the view's id.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.ui.components.DesignEditText;
import za.co.immedia.alchemy.ui.components.DesignTextInputLayout;

/** Binding for activity_cosmos_forget_pw. */
public final class ActivityCosmosForgetPwBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btResetPw;

  @NonNull
  public final DesignEditText emailEditText;

  @NonNull
  public final DesignTextInputLayout emailInputLayout;

  @NonNull
  public final ImageView ivLoginLogo;

  /**
   * The root cast throws ClassCastException if the layout's root is changed to anything other than
   * a LinearLayout.
   */
  private ActivityCosmosForgetPwBinding(@NonNull View rootView) {
    this.rootView = (LinearLayout) rootView;
    btResetPw = BindingViews.require(rootView, R.id.bt_reset_pw);
    emailEditText = BindingViews.require(rootView, R.id.email_edit_text);
    emailInputLayout = BindingViews.require(rootView, R.id.email_input_layout);
    ivLoginLogo = BindingViews.require(rootView, R.id.iv_login_logo);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCosmosForgetPwBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent and false leaves the root unattached, so the caller has to add getRoot()
    // to a view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCosmosForgetPwBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    return bind(BindingViews.inflate(inflater, R.layout.activity_cosmos_forget_pw, parent, attachToParent));
  }

  @NonNull
  public static ActivityCosmosForgetPwBinding bind(@NonNull View rootView) {
    return new ActivityCosmosForgetPwBinding(rootView);
  }
}
