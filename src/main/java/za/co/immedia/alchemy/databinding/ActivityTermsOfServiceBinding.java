/*
 * Holds a LinearLayout root and three SimpleRowItemView rows found inside it, so callers reach the
 * rows through fields instead of repeated lookups. inflate builds the view tree with no parent and
 * passes it to bind, which casts the root and lets the constructor run the three lookups.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.ui.components.SimpleRowItemView;

public final class ActivityTermsOfServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final SimpleRowItemView termsRowItemView;
  @NonNull
  public final SimpleRowItemView privacyRowItemView;
  @NonNull
  public final SimpleRowItemView communityRowItemView;

  /**
   * Each row is fetched by id once, here; the fields are final, so they keep the views found at
   * construction even if the tree changes later.
   */
  private ActivityTermsOfServiceBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    termsRowItemView = rootView.findViewById(R.id.terms_row_item_view);
    privacyRowItemView = rootView.findViewById(R.id.privacy_row_item_view);
    communityRowItemView = rootView.findViewById(R.id.community_row_item_view);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTermsOfServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attach false, the inflater returns the layout's own root, which bind
    // then casts to LinearLayout.
    return bind(inflater.inflate(R.layout.activity_terms_of_service, null, false));
  }

  @NonNull
  public static ActivityTermsOfServiceBinding bind(@NonNull View rootView) {
    return new ActivityTermsOfServiceBinding((LinearLayout) rootView);
  }
}
