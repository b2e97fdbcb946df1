/*
 * Binds the ondemand_category_description layout, a LinearLayout root with a heading TextView and
 * a description TextView. inflate creates the tree detached, attaches it to parent when asked, and
 * hands it to bind. bind casts the root and runs the private constructor, which looks up both
 * children by id.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import za.co.immedia.alchemy.R;

public final class OndemandCategoryDescriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descriptionHeading;

  @NonNull
  public final TextView tvDescription;

  private OndemandCategoryDescriptionBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    descriptionHeading = rootView.findViewById(R.id.description_heading);
    tvDescription = rootView.findViewById(R.id.tv_description);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OndemandCategoryDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.ondemand_category_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OndemandCategoryDescriptionBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if rootView is not a LinearLayout.
    return new OndemandCategoryDescriptionBinding((LinearLayout) rootView);
  }
}
