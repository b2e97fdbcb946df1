/*
 * Holds typed references to the sign-in form: email, password and phone inputs with their wrapping
 * layouts, a country code picker, a sign-in button, and text views for forgotten password,
 * registration and terms. inflate builds the tree from fragment_cosmos_login and passes it to
 * bind, and bind runs the private constructor, which casts the root to a NestedScrollView and
 * resolves each of the eleven widgets by id through BindingViews.require. Each edit text and its
 * input layout are looked up separately, so a caller styling an error reaches the layout field and
 * typing reaches the edit text field.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.hbb20.CountryCodePicker;

import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.ui.components.DesignEditText;
import za.co.immedia.alchemy.ui.components.DesignTextInputLayout;

/** Binding for fragment_cosmos_login. */
public final class FragmentCosmosLoginBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btSignIn;

  @NonNull
  public final CountryCodePicker countryCodePicker;

  @NonNull
  public final DesignEditText emailEditText;

  @NonNull
  public final DesignTextInputLayout emailInputLayout;

  @NonNull
  public final DesignEditText passwordEditText;

  @NonNull
  public final DesignTextInputLayout passwordInputLayout;

  @NonNull
  public final DesignEditText phoneEditText;

  @NonNull
  public final DesignTextInputLayout phoneInputLayout;

  @NonNull
  public final TextView tvForgetPw;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final AppCompatTextView tvTermsPolicy;

  private FragmentCosmosLoginBinding(@NonNull View rootView) {
    // The root must be a NestedScrollView, or this cast throws ClassCastException before any
    // widget is resolved.
    this.rootView = (NestedScrollView) rootView;
    // Lookups run in field order, so when more than one view is absent, the first one in this list
    // is the one reported by whatever BindingViews.require does.
    btSignIn = BindingViews.require(rootView, R.id.bt_sign_in);
    countryCodePicker = BindingViews.require(rootView, R.id.country_code_picker);
    emailEditText = BindingViews.require(rootView, R.id.email_edit_text);
    emailInputLayout = BindingViews.require(rootView, R.id.email_input_layout);
    passwordEditText = BindingViews.require(rootView, R.id.password_edit_text);
    passwordInputLayout = BindingViews.require(rootView, R.id.password_input_layout);
    phoneEditText = BindingViews.require(rootView, R.id.phone_edit_text);
    phoneInputLayout = BindingViews.require(rootView, R.id.phone_input_layout);
    tvForgetPw = BindingViews.require(rootView, R.id.tv_forget_pw);
    tvRegister = BindingViews.require(rootView, R.id.tv_register);
    tvTermsPolicy = BindingViews.require(rootView, R.id.tv_terms_policy);
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCosmosLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the returned root
    // carries no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCosmosLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent and attach flag are passed through unchanged to BindingViews.inflate, whose
    // result becomes the root given to bind.
    return bind(BindingViews.inflate(inflater, R.layout.fragment_cosmos_login, parent, attachToParent));
  }

  @NonNull
  public static FragmentCosmosLoginBinding bind(@NonNull View rootView) {
    return new FragmentCosmosLoginBinding(rootView);
  }
}
