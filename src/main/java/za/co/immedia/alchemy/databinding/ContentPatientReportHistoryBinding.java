/*
 * Binds a LinearLayout root holding two nested LinearLayouts, a SmoothProgressBar, a CardView, a
 * RecyclerView and a SwipeRefreshLayout. It also binds two included layouts, through
 * LayoutNetworkErrorBinding and ItemPatientReportBinding. inflate creates the tree and hands the
 * root to bind, which looks up all eight ids in order and binds each include as soon as its root
 * is found. Only then does bind call the private constructor that stores the results. Any missing
 * id stops bind with an exception naming it, so a returned binding holds every view.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import za.co.immedia.alchemy.R;

/** Binding for content_patient_report_history: the patient header and the list of the patient's reports. */
public final class ContentPatientReportHistoryBinding implements ViewBinding {
  /**
   * Kept as LinearLayout so getRoot returns the typed root; bind performs the only cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout historyLinearLayout;

  @NonNull
  public final LinearLayout historyReportItemsLayout;

  /**
   * A nested binding, not a view. It is built over the view under
   * included_patient_history_empty_view, and its own fields reach that layout's children.
   */
  @NonNull
  public final LayoutNetworkErrorBinding includedPatientHistoryEmptyView;

  /**
   * Also a nested binding, built over the view found under included_patient_report.
   */
  @NonNull
  public final ItemPatientReportBinding includedPatientReport;

  @NonNull
  public final SmoothProgressBar patientReportsHistorySmoothProgress;

  @NonNull
  public final CardView reportHistoryHeaderCard;

  @NonNull
  public final RecyclerView reportHistoryRecyclerView;

  @NonNull
  public final SwipeRefreshLayout reportHistorySwipeRefresh;

  /**
   * Only stores what bind has already found and checked. Nothing here looks anything up, so
   * instances come only from bind, where every view has been null-checked.
   */
  private ContentPatientReportHistoryBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout historyLinearLayout, @NonNull LinearLayout historyReportItemsLayout, @NonNull LayoutNetworkErrorBinding includedPatientHistoryEmptyView, @NonNull ItemPatientReportBinding includedPatientReport, @NonNull SmoothProgressBar patientReportsHistorySmoothProgress, @NonNull CardView reportHistoryHeaderCard, @NonNull RecyclerView reportHistoryRecyclerView, @NonNull SwipeRefreshLayout reportHistorySwipeRefresh) {
    this.rootView = rootView;
    this.historyLinearLayout = historyLinearLayout;
    this.historyReportItemsLayout = historyReportItemsLayout;
    this.includedPatientHistoryEmptyView = includedPatientHistoryEmptyView;
    this.includedPatientReport = includedPatientReport;
    this.patientReportsHistorySmoothProgress = patientReportsHistorySmoothProgress;
    this.reportHistoryHeaderCard = reportHistoryHeaderCard;
    this.reportHistoryRecyclerView = reportHistoryRecyclerView;
    this.reportHistorySwipeRefresh = reportHistorySwipeRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentPatientReportHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and then added by hand. A true attachToParent needs a non-null
    // parent; callers with no parent pass null and false.
    View root = inflater.inflate(R.layout.content_patient_report_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentPatientReportHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so a break leaves it naming the first missing view. For
      // example, if both LinearLayouts are found but included_patient_history_empty_view is not,
      // neither include is bound and the exception names that include's id.
      id = R.id.history_linear_layout;
      LinearLayout historyLinearLayout = rootView.findViewById(id);
      if (historyLinearLayout == null) {
        break missingId;
      }

      id = R.id.history_report_items_layout;
      LinearLayout historyReportItemsLayout = rootView.findViewById(id);
      if (historyReportItemsLayout == null) {
        break missingId;
      }

      id = R.id.included_patient_history_empty_view;
      View includedPatientHistoryEmptyViewView = rootView.findViewById(id);
      if (includedPatientHistoryEmptyViewView == null) {
        break missingId;
      }
      // The include is bound here, before the remaining lookups, so its binding is already built
      // even if a later id turns out to be missing and bind then throws.
      LayoutNetworkErrorBinding includedPatientHistoryEmptyView = LayoutNetworkErrorBinding.bind(includedPatientHistoryEmptyViewView);

      id = R.id.included_patient_report;
      View includedPatientReportView = rootView.findViewById(id);
      if (includedPatientReportView == null) {
        break missingId;
      }
      // Same pattern as the empty-view include: null-check the include's root, then wrap it in its
      // own binding.
      ItemPatientReportBinding includedPatientReport = ItemPatientReportBinding.bind(includedPatientReportView);

      id = R.id.patient_reports_history_smooth_progress;
      SmoothProgressBar patientReportsHistorySmoothProgress = rootView.findViewById(id);
      if (patientReportsHistorySmoothProgress == null) {
        break missingId;
      }

      id = R.id.report_history_header_card;
      CardView reportHistoryHeaderCard = rootView.findViewById(id);
      if (reportHistoryHeaderCard == null) {
        break missingId;
      }

      id = R.id.report_history_recycler_view;
      RecyclerView reportHistoryRecyclerView = rootView.findViewById(id);
      if (reportHistoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.report_history_swipe_refresh;
      SwipeRefreshLayout reportHistorySwipeRefresh = rootView.findViewById(id);
      if (reportHistorySwipeRefresh == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all eight lookups succeed, so a missing view
      // is reported before a wrong root type.
      return new ContentPatientReportHistoryBinding((LinearLayout) rootView, historyLinearLayout, historyReportItemsLayout, includedPatientHistoryEmptyView, includedPatientReport, patientReportsHistorySmoothProgress, reportHistoryHeaderCard, reportHistoryRecyclerView, reportHistorySwipeRefresh);
    }
    // getResourceName maps the id left by the last assignment to its name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
