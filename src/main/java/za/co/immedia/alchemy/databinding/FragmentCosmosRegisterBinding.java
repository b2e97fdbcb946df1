/*
 * Wraps the registration layout and holds typed, non-null references to fifteen of its child views
 * plus the NestedScrollView root, so callers reach them through fields instead of repeated
 * lookups. Either inflate overload inflates the layout and hands the root to bind. bind can also
 * be called directly on a tree inflated elsewhere. bind looks up each view by id in a fixed order
 * and passes them all to the private constructor. If any required view is absent, bind throws
 * instead of returning a partly filled binding.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.hbb20.CountryCodePicker;

import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.ui.components.DesignEditText;
import za.co.immedia.alchemy.ui.components.DesignTextInputLayout;

public final class FragmentCosmosRegisterBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which satisfies the ViewBinding contract with the
   * narrower NestedScrollView return type.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Every public field is final and set once by the constructor. No field can be null once bind
   * returns, because bind throws before construction if any lookup fails.
   */
  @NonNull
  public final AppCompatButton btRegister;

  @NonNull
  public final DesignEditText confirmPasswordEditText;

  @NonNull
  public final DesignTextInputLayout confirmPasswordInputLayout;

  @NonNull
  public final CountryCodePicker countryCodePicker;

  @NonNull
  public final TextInputEditText emailEditText;

  @NonNull
  public final DesignTextInputLayout emailInputLayout;

  @NonNull
  public final LinearLayoutCompat layoutRegister;

  @NonNull
  public final DesignEditText passwordEditText;

  @NonNull
  public final DesignTextInputLayout passwordInputLayout;

  @NonNull
  public final DesignEditText phoneEditText;

  @NonNull
  public final DesignTextInputLayout phoneInputLayout;

  @NonNull
  public final ConstraintLayout phoneLayout;

  @NonNull
  public final AppCompatTextView tvForgetPw;

  @NonNull
  public final AppCompatTextView tvLogin;

  @NonNull
  public final AppCompatTextView tvLoginText;

  /**
   * Private so that instances come only from bind, which has already null-checked every argument;
   * the constructor itself only stores the references.
   */
  private FragmentCosmosRegisterBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatButton btRegister, @NonNull DesignEditText confirmPasswordEditText,
      @NonNull DesignTextInputLayout confirmPasswordInputLayout,
      @NonNull CountryCodePicker countryCodePicker, @NonNull TextInputEditText emailEditText,
      @NonNull DesignTextInputLayout emailInputLayout,
      @NonNull LinearLayoutCompat layoutRegister, @NonNull DesignEditText passwordEditText,
      @NonNull DesignTextInputLayout passwordInputLayout, @NonNull DesignEditText phoneEditText,
      @NonNull DesignTextInputLayout phoneInputLayout, @NonNull ConstraintLayout phoneLayout,
      @NonNull AppCompatTextView tvForgetPw, @NonNull AppCompatTextView tvLogin,
      @NonNull AppCompatTextView tvLoginText) {
    this.rootView = rootView;
    this.btRegister = btRegister;
    this.confirmPasswordEditText = confirmPasswordEditText;
    this.confirmPasswordInputLayout = confirmPasswordInputLayout;
    this.countryCodePicker = countryCodePicker;
    this.emailEditText = emailEditText;
    this.emailInputLayout = emailInputLayout;
    this.layoutRegister = layoutRegister;
    this.passwordEditText = passwordEditText;
    this.passwordInputLayout = passwordInputLayout;
    this.phoneEditText = phoneEditText;
    this.phoneInputLayout = phoneInputLayout;
    this.phoneLayout = phoneLayout;
    this.tvForgetPw = tvForgetPw;
    this.tvLogin = tvLogin;
    this.tvLoginText = tvLoginText;
  }

  /**
   * Returns the same root that was passed to bind, typed as NestedScrollView rather than plain
   * View.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching; with a null parent the inflater has
   * no container to resolve the root element's layout attributes against.
   */
  @NonNull
  public static FragmentCosmosRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCosmosRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params; attaching is done
    // by the addView call below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_cosmos_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the inflated root whether or not it was attached, so the lookups search the new
    // tree itself.
    return bind(root);
  }

  @NonNull
  public static FragmentCosmosRegisterBinding bind(@NonNull View rootView) {
    // Set before each lookup. When a lookup fails and the block is left, it still holds the id of
    // the view that was missing, which the code after the block turns into the error message.
    int id;
    // Labeled block used as a forward jump: each failed lookup breaks straight to the throw below,
    // skipping the remaining lookups and the constructor. The label shares its name with the
    // String after the block, which Java allows because labels and variables live in separate
    // namespaces.
    missingId: {
      id = R.id.bt_register;
      // findViewById searches rootView and its descendants, and the result is cast to the declared
      // type. A view with this id but an unrelated class therefore throws ClassCastException
      // rather than reaching the null check.
      AppCompatButton btRegister = rootView.findViewById(id);
      if (btRegister == null) {
        break missingId;
      }

      id = R.id.confirm_password_edit_text;
      DesignEditText confirmPasswordEditText = rootView.findViewById(id);
      if (confirmPasswordEditText == null) {
        break missingId;
      }

      id = R.id.confirm_password_input_layout;
      DesignTextInputLayout confirmPasswordInputLayout = rootView.findViewById(id);
      if (confirmPasswordInputLayout == null) {
        break missingId;
      }

      id = R.id.country_code_picker;
      CountryCodePicker countryCodePicker = rootView.findViewById(id);
      if (countryCodePicker == null) {
        break missingId;
      }

      id = R.id.email_edit_text;
      TextInputEditText emailEditText = rootView.findViewById(id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.email_input_layout;
      DesignTextInputLayout emailInputLayout = rootView.findViewById(id);
      if (emailInputLayout == null) {
        break missingId;
      }

      id = R.id.layout_register;
      LinearLayoutCompat layoutRegister = rootView.findViewById(id);
      if (layoutRegister == null) {
        break missingId;
      }

      id = R.id.password_edit_text;
      DesignEditText passwordEditText = rootView.findViewById(id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.password_input_layout;
      DesignTextInputLayout passwordInputLayout = rootView.findViewById(id);
      if (passwordInputLayout == null) {
        break missingId;
      }

      id = R.id.phone_edit_text;
      DesignEditText phoneEditText = rootView.findViewById(id);
      if (phoneEditText == null) {
        break missingId;
      }

      id = R.id.phone_input_layout;
      DesignTextInputLayout phoneInputLayout = rootView.findViewById(id);
      if (phoneInputLayout == null) {
        break missingId;
      }

      id = R.id.phone_layout;
      ConstraintLayout phoneLayout = rootView.findViewById(id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.tv_forget_pw;
      AppCompatTextView tvForgetPw = rootView.findViewById(id);
      if (tvForgetPw == null) {
        break missingId;
      }

      id = R.id.tv_login;
      AppCompatTextView tvLogin = rootView.findViewById(id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_login_text;
      AppCompatTextView tvLoginText = rootView.findViewById(id);
      if (tvLoginText == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView, so bind needs a root of that class or a subclass;
      // any other root throws ClassCastException here, after every child lookup has already
      // succeeded.
      return new FragmentCosmosRegisterBinding((NestedScrollView) rootView, btRegister,
          confirmPasswordEditText, confirmPasswordInputLayout, countryCodePicker, emailEditText,
          emailInputLayout, layoutRegister, passwordEditText, passwordInputLayout, phoneEditText,
          phoneInputLayout, phoneLayout, tvForgetPw, tvLogin, tvLoginText);
    }
    // Example: if bt_register and confirm_password_edit_text are found but
    // confirm_password_input_layout is not, id still equals R.id.confirm_password_input_layout.
    // getResourceName then gives its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
