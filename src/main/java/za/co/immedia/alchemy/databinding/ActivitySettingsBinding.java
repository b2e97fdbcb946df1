/*
 * Binds the settings layout R.layout.activity_settings. inflate builds the tree, and bind looks up
 * twelve required views and stores them, with the root cast to LinearLayoutCompat, in final fields
 * of a new instance. The views are nine SimpleRowItemView rows, one SimpleRowItemSwitchView, and
 * the dataSaver TextView with its ConstraintLayout. A missing view makes bind throw a
 * NullPointerException naming the first absent ID, so callers never receive a partly filled
 * binding.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.ui.components.SimpleRowItemSwitchView;
import za.co.immedia.alchemy.ui.components.SimpleRowItemView;

public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView dataSaver;

  @NonNull
  public final ConstraintLayout dataSaverLayout;

  @NonNull
  public final SimpleRowItemView rowItemAbout;

  @NonNull
  public final SimpleRowItemView rowItemAppOverview;

  @NonNull
  public final SimpleRowItemView rowItemBlockedMembers;

  @NonNull
  public final SimpleRowItemView rowItemDeleteAccount;

  @NonNull
  public final SimpleRowItemView rowItemFaqs;

  /**
   * This is the only row typed as SimpleRowItemSwitchView. If a view of an unrelated class carried
   * this ID, the assignment in bind would throw ClassCastException.
   */
  @NonNull
  public final SimpleRowItemSwitchView rowItemMobileData;

  @NonNull
  public final SimpleRowItemView rowItemMyDevices;

  @NonNull
  public final SimpleRowItemView rowItemRequestSupport;

  @NonNull
  public final SimpleRowItemView rowItemSubscriptions;

  @NonNull
  public final SimpleRowItemView rowItemTerms;

  /**
   * Private; only bind calls it, after confirming that none of the arguments is null.
   */
  private ActivitySettingsBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView dataSaver,
      @NonNull ConstraintLayout dataSaverLayout, @NonNull SimpleRowItemView rowItemAbout,
      @NonNull SimpleRowItemView rowItemAppOverview,
      @NonNull SimpleRowItemView rowItemBlockedMembers,
      @NonNull SimpleRowItemView rowItemDeleteAccount, @NonNull SimpleRowItemView rowItemFaqs,
      @NonNull SimpleRowItemSwitchView rowItemMobileData,
      @NonNull SimpleRowItemView rowItemMyDevices,
      @NonNull SimpleRowItemView rowItemRequestSupport,
      @NonNull SimpleRowItemView rowItemSubscriptions, @NonNull SimpleRowItemView rowItemTerms) {
    this.rootView = rootView;
    this.dataSaver = dataSaver;
    this.dataSaverLayout = dataSaverLayout;
    this.rowItemAbout = rowItemAbout;
    this.rowItemAppOverview = rowItemAppOverview;
    this.rowItemBlockedMembers = rowItemBlockedMembers;
    this.rowItemDeleteAccount = rowItemDeleteAccount;
    this.rowItemFaqs = rowItemFaqs;
    this.rowItemMobileData = rowItemMobileData;
    this.rowItemMyDevices = rowItemMyDevices;
    this.rowItemRequestSupport = rowItemRequestSupport;
    this.rowItemSubscriptions = rowItemSubscriptions;
    this.rowItemTerms = rowItemTerms;
  }

  /**
   * Returns the same view that was passed to bind, typed as LinearLayoutCompat.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent, so the root's XML layout attributes are not applied and the view is
   * returned detached.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent only supplies layout parameters and the result
    // is the inflated root itself. Any attaching is done explicitly below.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    // attachToParent set to true requires a non-null parent, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, so breaking out of the labeled block leaves the failing
    // ID in id for the error path. Lookups run in order, so only the first absent view is
    // reported. For example, with both row_item_faqs and row_item_terms missing, the message names
    // row_item_faqs.
    missingId: {
      id = R.id.data_saver;
      TextView dataSaver = rootView.findViewById(id);
      if (dataSaver == null) {
        break missingId;
      }

      id = R.id.data_saver_layout;
      ConstraintLayout dataSaverLayout = rootView.findViewById(id);
      if (dataSaverLayout == null) {
        break missingId;
      }

      id = R.id.row_item_about;
      SimpleRowItemView rowItemAbout = rootView.findViewById(id);
      if (rowItemAbout == null) {
        break missingId;
      }

      id = R.id.row_item_app_overview;
      SimpleRowItemView rowItemAppOverview = rootView.findViewById(id);
      if (rowItemAppOverview == null) {
        break missingId;
      }

      id = R.id.row_item_blocked_members;
      SimpleRowItemView rowItemBlockedMembers = rootView.findViewById(id);
      if (rowItemBlockedMembers == null) {
        break missingId;
      }

      id = R.id.row_item_delete_account;
      SimpleRowItemView rowItemDeleteAccount = rootView.findViewById(id);
      if (rowItemDeleteAccount == null) {
        break missingId;
      }

      id = R.id.row_item_faqs;
      SimpleRowItemView rowItemFaqs = rootView.findViewById(id);
      if (rowItemFaqs == null) {
        break missingId;
      }

      id = R.id.row_item_mobile_data;
      SimpleRowItemSwitchView rowItemMobileData = rootView.findViewById(id);
      if (rowItemMobileData == null) {
        break missingId;
      }

      id = R.id.row_item_my_devices;
      SimpleRowItemView rowItemMyDevices = rootView.findViewById(id);
      if (rowItemMyDevices == null) {
        break missingId;
      }

      id = R.id.row_item_request_support;
      SimpleRowItemView rowItemRequestSupport = rootView.findViewById(id);
      if (rowItemRequestSupport == null) {
        break missingId;
      }

      id = R.id.row_item_subscriptions;
      SimpleRowItemView rowItemSubscriptions = rootView.findViewById(id);
      if (rowItemSubscriptions == null) {
        break missingId;
      }

      id = R.id.row_item_terms;
      SimpleRowItemView rowItemTerms = rootView.findViewById(id);
      if (rowItemTerms == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayoutCompat. A different root type throws
      // ClassCastException after the lookups have passed.
      return new ActivitySettingsBinding((LinearLayoutCompat) rootView, dataSaver, dataSaverLayout,
          rowItemAbout, rowItemAppOverview, rowItemBlockedMembers, rowItemDeleteAccount, rowItemFaqs,
          rowItemMobileData, rowItemMyDevices, rowItemRequestSupport, rowItemSubscriptions,
          rowItemTerms);
    }
    // Reached only by a break. getResourceName produces the full package:type/entry name, for
    // example one ending in ":id/row_item_terms", and the exception message includes it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
