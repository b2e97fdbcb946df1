/*
 * Wraps a bottom sheet's root and eight children, found once by id in the constructor: a close
 * ImageView, five TextViews and two Slider controls. inflate builds the tree from its layout,
 * optionally adds it to parent, and passes the root to bind, which only constructs the binding.
 * Every lookup happens in the constructor, and the final fields keep those views for the binding's
 * lifetime.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.slider.Slider;
import za.co.immedia.alchemy.R;

public final class BottomSheetArticleAppearanceBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView tvTextView;

  @NonNull
  public final TextView tvSampleText;

  @NonNull
  public final Slider slTextSize;

  @NonNull
  public final Slider slLineSpacing;

  @NonNull
  public final TextView tvSystemDefaultSize;

  @NonNull
  public final TextView tvSystemDefaultSpace;

  /**
   * The root stays a plain View, so bind accepts any root type with no cast; each child is looked
   * up once here and held in a final field.
   */
  private BottomSheetArticleAppearanceBinding(@NonNull View rootView) {
    this.rootView = rootView;
    closeButton = rootView.findViewById(R.id.close_button);
    titleTextView = rootView.findViewById(R.id.title_text_view);
    tvTextView = rootView.findViewById(R.id.tv_text_view);
    tvSampleText = rootView.findViewById(R.id.tv_sample_text);
    slTextSize = rootView.findViewById(R.id.sl_text_size);
    slLineSpacing = rootView.findViewById(R.id.sl_line_spacing);
    tvSystemDefaultSize = rootView.findViewById(R.id.tv_system_default_size);
    tvSystemDefaultSpace = rootView.findViewById(R.id.tv_system_default_space);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetArticleAppearanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating detached and then adding the root by hand means bind always gets the layout's own
    // root rather than the parent. A true attachToParent needs a non-null parent, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.bottom_sheet_article_appearance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetArticleAppearanceBinding bind(@NonNull View rootView) {
    return new BottomSheetArticleAppearanceBinding(rootView);
  }
}
