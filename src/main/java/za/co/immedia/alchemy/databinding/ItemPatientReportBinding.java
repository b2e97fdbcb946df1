/*
 * Binds a patient report list row: a LinearLayout root with twelve views, eight text views and
 * four image views. bind looks each view up by id in a fixed order and stops at the first one
 * missing, throwing a NullPointerException that names it. Only when all twelve are found does it
 * call the private constructor, which just assigns them. inflate builds the tree and then calls
 * bind, so a layout lacking any of these ids fails as soon as it is inflated.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import za.co.immedia.alchemy.R;

/** Binding for item_patient_report: a patient's details and the report actions. */
public final class ItemPatientReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView idReportAge;

  @NonNull
  public final ImageView ivPdf;

  @NonNull
  public final ImageView ivReplyReport;

  @NonNull
  public final ImageView ivShareReport;

  @NonNull
  public final TextView labelReportLastUpdate;

  @NonNull
  public final TextView labelReportPatientContact;

  @NonNull
  public final ImageView reportGenderImageView;

  @NonNull
  public final TextView reportLastUpdateText;

  @NonNull
  public final TextView reportPatientContact;

  @NonNull
  public final TextView reportPatientDob;

  @NonNull
  public final TextView reportPatientId;

  @NonNull
  public final TextView reportPatientName;

  /**
   * Receives views that bind has already checked as non-null, in the same order as the fields.
   * Swapping two arguments of the same type would still compile but would bind the wrong views.
   */
  private ItemPatientReportBinding(@NonNull LinearLayout rootView, @NonNull TextView idReportAge, @NonNull ImageView ivPdf, @NonNull ImageView ivReplyReport, @NonNull ImageView ivShareReport, @NonNull TextView labelReportLastUpdate, @NonNull TextView labelReportPatientContact, @NonNull ImageView reportGenderImageView, @NonNull TextView reportLastUpdateText, @NonNull TextView reportPatientContact, @NonNull TextView reportPatientDob, @NonNull TextView reportPatientId, @NonNull TextView reportPatientName) {
    this.rootView = rootView;
    this.idReportAge = idReportAge;
    this.ivPdf = ivPdf;
    this.ivReplyReport = ivReplyReport;
    this.ivShareReport = ivShareReport;
    this.labelReportLastUpdate = labelReportLastUpdate;
    this.labelReportPatientContact = labelReportPatientContact;
    this.reportGenderImageView = reportGenderImageView;
    this.reportLastUpdateText = reportLastUpdateText;
    this.reportPatientContact = reportPatientContact;
    this.reportPatientDob = reportPatientDob;
    this.reportPatientId = reportPatientId;
    this.reportPatientName = reportPatientName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPatientReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. A true attachToParent then adds the
    // row with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_patient_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPatientReportBinding bind(@NonNull View rootView) {
    // id lives outside the block so the throw after it can report whichever id was assigned last.
    int id;
    // Each step first stores the id, then looks it up and breaks out on null. For example, if
    // id_report_age and iv_pdf are found but iv_reply_report is not, id holds R.id.iv_reply_report
    // at the break, the remaining nine lookups never run, and the error names iv_reply_report.
    missingId: {
      id = R.id.id_report_age;
      TextView idReportAge = rootView.findViewById(id);
      if (idReportAge == null) {
        break missingId;
      }

      // Lookups follow the ids in alphabetical order, matching the fields. A new view needs a step
      // of the same shape, with id set before its lookup so that an error reports the right name.
      id = R.id.iv_pdf;
      ImageView ivPdf = rootView.findViewById(id);
      if (ivPdf == null) {
        break missingId;
      }

      id = R.id.iv_reply_report;
      ImageView ivReplyReport = rootView.findViewById(id);
      if (ivReplyReport == null) {
        break missingId;
      }

      id = R.id.iv_share_report;
      ImageView ivShareReport = rootView.findViewById(id);
      if (ivShareReport == null) {
        break missingId;
      }

      id = R.id.label_report_last_update;
      TextView labelReportLastUpdate = rootView.findViewById(id);
      if (labelReportLastUpdate == null) {
        break missingId;
      }

      id = R.id.label_report_patient_contact;
      TextView labelReportPatientContact = rootView.findViewById(id);
      if (labelReportPatientContact == null) {
        break missingId;
      }

      // findViewById's result is cast to the declared type, so a view with this id that is not an
      // ImageView throws ClassCastException instead of taking the null path.
      id = R.id.report_gender_image_view;
      ImageView reportGenderImageView = rootView.findViewById(id);
      if (reportGenderImageView == null) {
        break missingId;
      }

      id = R.id.report_last_update_text;
      TextView reportLastUpdateText = rootView.findViewById(id);
      if (reportLastUpdateText == null) {
        break missingId;
      }

      id = R.id.report_patient_contact;
      TextView reportPatientContact = rootView.findViewById(id);
      if (reportPatientContact == null) {
        break missingId;
      }

      id = R.id.report_patient_dob;
      TextView reportPatientDob = rootView.findViewById(id);
      if (reportPatientDob == null) {
        break missingId;
      }

      id = R.id.report_patient_id;
      TextView reportPatientId = rootView.findViewById(id);
      if (reportPatientId == null) {
        break missingId;
      }

      id = R.id.report_patient_name;
      TextView reportPatientName = rootView.findViewById(id);
      if (reportPatientName == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null. The root must also be a
      // LinearLayout for this cast to succeed.
      return new ItemPatientReportBinding((LinearLayout) rootView, idReportAge, ivPdf, ivReplyReport, ivShareReport, labelReportLastUpdate, labelReportPatientContact, reportGenderImageView, reportLastUpdateText, reportPatientContact, reportPatientDob, reportPatientId, reportPatientName);
    }
    // Reached only through a break. getResourceName converts the failing numeric id into its
    // resource name for the message, and the local String may share the label's name because
    // labels and variables are separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
