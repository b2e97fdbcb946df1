/*
 * Binds a sign-in prompt layout: a LinearLayout root and a Button, which bind requires before
 * constructing the binding. inflate builds the tree, adds it to the parent on request and then
 * calls bind.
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

/** Binding for layout_login_prompt: the sign-in prompt of screens that need a signed-in user. */
public final class LayoutLoginPromptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button loginPromptButton;

  private LayoutLoginPromptBinding(@NonNull LinearLayout rootView, @NonNull Button loginPromptButton) {
    this.rootView = rootView;
    this.loginPromptButton = loginPromptButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoginPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. A true attachToParent adds the root
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_login_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoginPromptBinding bind(@NonNull View rootView) {
    int id;
    // A null button skips the return and falls through to the throw with id still pointing at
    // login_prompt_button.
    missingId: {
      id = R.id.login_prompt_button;
      Button loginPromptButton = rootView.findViewById(id);
      if (loginPromptButton == null) {
        break missingId;
      }

      return new LayoutLoginPromptBinding((LinearLayout) rootView, loginPromptButton);
    }
    // The resource name of the failing id makes the exception message identify the absent button
    // rather than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
