/*
 * Holds the root LinearLayout of activity_support with a toolbar, a category Spinner, name, email,
 * phone and description inputs, labels for category, name, email and description, request and
 * cancel buttons, and a ProgressBar. Only one inflate form exists, and it takes no parent. bind
 * casts the root, and the constructor fills each field with findViewById on that root.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import za.co.immedia.alchemy.R;

public final class ActivitySupportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final Toolbar activitySupportToolbar;
  @NonNull
  public final TextView supportCategoryLabel;
  @NonNull
  public final Spinner supportCategoryDropdown;
  @NonNull
  public final TextView supportNameLabel;
  @NonNull
  public final EditText supportNameInput;
  @NonNull
  public final TextView supportEmailLabel;
  @NonNull
  public final EditText supportEmailInput;
  @NonNull
  public final EditText supportPhoneInput;
  @NonNull
  public final TextView supportDescriptionLabel;
  @NonNull
  public final EditText supportDescriptionInput;
  @NonNull
  public final Button requestSupportButton;
  @NonNull
  public final Button cancelButton;
  @NonNull
  public final ProgressBar loadingIndicator;

  /**
   * All thirteen lookups run once, in field order, against the given root and its descendants. The
   * fields are final, so the references stay fixed for the binding's lifetime.
   */
  private ActivitySupportBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    activitySupportToolbar = rootView.findViewById(R.id.activity_support_toolbar);
    supportCategoryLabel = rootView.findViewById(R.id.support_category_label);
    supportCategoryDropdown = rootView.findViewById(R.id.support_category_dropdown);
    supportNameLabel = rootView.findViewById(R.id.support_name_label);
    supportNameInput = rootView.findViewById(R.id.support_name_input);
    supportEmailLabel = rootView.findViewById(R.id.support_email_label);
    supportEmailInput = rootView.findViewById(R.id.support_email_input);
    supportPhoneInput = rootView.findViewById(R.id.support_phone_input);
    supportDescriptionLabel = rootView.findViewById(R.id.support_description_label);
    supportDescriptionInput = rootView.findViewById(R.id.support_description_input);
    requestSupportButton = rootView.findViewById(R.id.request_support_button);
    cancelButton = rootView.findViewById(R.id.cancel_button);
    loadingIndicator = rootView.findViewById(R.id.loading_indicator);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySupportBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null root, LayoutInflater has no parent to build layout params from, so the layout_
    // attributes on the root element are not applied until the caller adds the view to a parent.
    return bind(inflater.inflate(R.layout.activity_support, null, false));
  }

  @NonNull
  public static ActivitySupportBinding bind(@NonNull View rootView) {
    // A root of any type other than LinearLayout throws ClassCastException here.
    return new ActivitySupportBinding((LinearLayout) rootView);
  }
}
