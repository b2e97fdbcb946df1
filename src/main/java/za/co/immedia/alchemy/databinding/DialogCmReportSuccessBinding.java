/*
 * Binds the dialog layout R.layout.dialog_cm_report_success: two MaterialButtons, a
 * CmMessageBubble and a TextView, with the root cast to RelativeLayout. inflate builds the tree
 * and bind looks up each view in order, returning a filled instance. If any view is absent, bind
 * throws a NullPointerException naming the first missing ID.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.ui.contentmoderation.customviews.CmMessageBubble;

public final class DialogCmReportSuccessBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton cmConfirmActionButton;

  @NonNull
  public final MaterialButton cmDismissButton;

  @NonNull
  public final CmMessageBubble cmReportBubble;

  @NonNull
  public final TextView cmReportCategories;

  /**
   * Private; only bind constructs instances, after null-checking each view.
   */
  private DialogCmReportSuccessBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton cmConfirmActionButton, @NonNull MaterialButton cmDismissButton,
      @NonNull CmMessageBubble cmReportBubble, @NonNull TextView cmReportCategories) {
    this.rootView = rootView;
    this.cmConfirmActionButton = cmConfirmActionButton;
    this.cmDismissButton = cmDismissButton;
    this.cmReportBubble = cmReportBubble;
    this.cmReportCategories = cmReportCategories;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCmReportSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCmReportSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent only shapes layout parameters and the call returns the
    // inflated root. Attaching happens below, if requested.
    View root = inflater.inflate(R.layout.dialog_cm_report_success, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCmReportSuccessBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so a break leaves the ID of the first missing view for the
    // error path below.
    missingId: {
      id = R.id.cm_confirmActionButton;
      MaterialButton cmConfirmActionButton = rootView.findViewById(id);
      if (cmConfirmActionButton == null) {
        break missingId;
      }

      id = R.id.cm_dismissButton;
      MaterialButton cmDismissButton = rootView.findViewById(id);
      if (cmDismissButton == null) {
        break missingId;
      }

      id = R.id.cm_report_bubble;
      CmMessageBubble cmReportBubble = rootView.findViewById(id);
      if (cmReportBubble == null) {
        break missingId;
      }

      id = R.id.cm_report_categories;
      TextView cmReportCategories = rootView.findViewById(id);
      if (cmReportCategories == null) {
        break missingId;
      }

      // Casting to RelativeLayout fails with ClassCastException if the layout's root is another
      // type.
      return new DialogCmReportSuccessBinding((RelativeLayout) rootView, cmConfirmActionButton,
          cmDismissButton, cmReportBubble, cmReportCategories);
    }
    // Only reached through a break; a missing dismiss button, for example, gives a message ending
    // in ":id/cm_dismissButton".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
