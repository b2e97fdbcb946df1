/*
 * Binds the news_detail_widget_gallery layout, which holds a ViewPager2 and two ImageViews named
 * for previous and next. The root is kept as a plain View, so bind accepts any root type. inflate
 * optionally adds the detached root to parent and then calls bind, whose constructor resolves the
 * three children by id.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import za.co.immedia.alchemy.R;

public final class NewsDetailWidgetGalleryBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ViewPager2 vpWidgetGallery;

  @NonNull
  public final ImageView ivPrev;

  @NonNull
  public final ImageView ivNext;

  private NewsDetailWidgetGalleryBinding(@NonNull View rootView) {
    this.rootView = rootView;
    vpWidgetGallery = rootView.findViewById(R.id.vp_widget_gallery);
    ivPrev = rootView.findViewById(R.id.iv_prev);
    ivNext = rootView.findViewById(R.id.iv_next);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsDetailWidgetGalleryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToParent true, parent must be non-null, because addView is then called on it
    // directly.
    View root = inflater.inflate(R.layout.news_detail_widget_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsDetailWidgetGalleryBinding bind(@NonNull View rootView) {
    return new NewsDetailWidgetGalleryBinding(rootView);
  }
}
