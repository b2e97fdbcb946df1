/*
 * Holds a sheet's root with a close ImageView and a RecyclerView, both fetched once by id in the
 * constructor. inflate creates the tree, optionally attaches it, and sends the root through bind,
 * which only constructs the binding.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import za.co.immedia.alchemy.R;

public final class BottomSheetNewsCategoriesBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final RecyclerView rvCategories;

  private BottomSheetNewsCategoriesBinding(@NonNull View rootView) {
    this.rootView = rootView;
    closeButton = rootView.findViewById(R.id.close_button);
    rvCategories = rootView.findViewById(R.id.rv_categories);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetNewsCategoriesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is added to the parent by hand after a detached inflate, so bind receives the
    // layout root itself. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_news_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetNewsCategoriesBinding bind(@NonNull View rootView) {
    return new BottomSheetNewsCategoriesBinding(rootView);
  }
}
