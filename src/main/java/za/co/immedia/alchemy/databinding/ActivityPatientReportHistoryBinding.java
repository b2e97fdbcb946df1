/*
 * Binds activity_patient_report_history, whose root FrameLayout contains two included layouts,
 * each wrapped in its own binding. bind finds each include by id, passes it to that layout's bind,
 * then hands both bindings to the private constructor. The inflate overloads inflate detached, add
 * the root to the parent only if asked, and call bind.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import za.co.immedia.alchemy.R;

/** Binding for activity_patient_report_history: the history content and the sign-in prompt. */
public final class ActivityPatientReportHistoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LayoutLoginPromptBinding includeUserLoginViewContainer;

  @NonNull
  public final ContentPatientReportHistoryBinding includedPatientHistory;

  private ActivityPatientReportHistoryBinding(@NonNull FrameLayout rootView, @NonNull LayoutLoginPromptBinding includeUserLoginViewContainer, @NonNull ContentPatientReportHistoryBinding includedPatientHistory) {
    this.rootView = rootView;
    this.includeUserLoginViewContainer = includeUserLoginViewContainer;
    this.includedPatientHistory = includedPatientHistory;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPatientReportHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPatientReportHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_patient_report_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPatientReportHistoryBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when the labelled block is left early it holds the id that
    // was not found. The label and the later String local share a name, which Java allows because
    // labels have their own namespace.
    int id;
    missingId: {
      id = R.id.include_user_login_view_container;
      View includeUserLoginViewContainerView = rootView.findViewById(id);
      if (includeUserLoginViewContainerView == null) {
        break missingId;
      }
      LayoutLoginPromptBinding includeUserLoginViewContainer = LayoutLoginPromptBinding.bind(includeUserLoginViewContainerView);

      id = R.id.included_patient_history;
      View includedPatientHistoryView = rootView.findViewById(id);
      if (includedPatientHistoryView == null) {
        break missingId;
      }
      ContentPatientReportHistoryBinding includedPatientHistory = ContentPatientReportHistoryBinding.bind(includedPatientHistoryView);

      return new ActivityPatientReportHistoryBinding((FrameLayout) rootView, includeUserLoginViewContainer, includedPatientHistory);
    }
    // getResourceName gives the package:type/entry form. For example, a missing history include
    // yields a message ending in id/included_patient_history, and the history binding is never
    // built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
