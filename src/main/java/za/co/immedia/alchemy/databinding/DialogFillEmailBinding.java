/*
 * Binds a LinearLayout root with two required MaterialButtons, fetched by id through
 * BindingViews.require when the binding is built. Both inflate overloads inflate via BindingViews
 * and end in bind, which just calls the constructor.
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

/** Binding for dialog_fill_email. */
public final class DialogFillEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton notNow;

  @NonNull
  public final MaterialButton openProfile;

  /**
   * The root is cast before either button is looked up, and a missing button throws, so a returned
   * binding always has both.
   */
  private DialogFillEmailBinding(@NonNull View rootView) {
    this.rootView = (LinearLayout) rootView;
    notNow = BindingViews.require(rootView, R.id.not_now);
    openProfile = BindingViews.require(rootView, R.id.open_profile);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFillEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFillEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // A true attachToParent needs a non-null parent, since the helper adds the root to it.
    return bind(BindingViews.inflate(inflater, R.layout.dialog_fill_email, parent, attachToParent));
  }

  @NonNull
  public static DialogFillEmailBinding bind(@NonNull View rootView) {
    return new DialogFillEmailBinding(rootView);
  }
}
