/*
 * Binds the news_detail_widget_gallery_item layout: one ImageView and three TextViews for title,
 * description and author name. Callers reach it through inflate, which inflates the tree without
 * attaching, adds it to parent only on request, and returns bind's result. bind hands the root, of
 * any View type, to the private constructor, which resolves each child by id once.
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
import za.co.immedia.alchemy.R;

public final class NewsDetailWidgetGalleryItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivHomeViewPager;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvAuthorName;

  private NewsDetailWidgetGalleryItemBinding(@NonNull View rootView) {
    this.rootView = rootView;
    ivHomeViewPager = rootView.findViewById(R.id.iv_home_view_pager);
    tvTitle = rootView.findViewById(R.id.tv_title);
    tvDescription = rootView.findViewById(R.id.tv_description);
    tvAuthorName = rootView.findViewById(R.id.tv_author_name);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsDetailWidgetGalleryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // A non-null parent is needed only when attachToParent is true. Otherwise parent may be null
    // and the view stays detached.
    View root = inflater.inflate(R.layout.news_detail_widget_gallery_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsDetailWidgetGalleryItemBinding bind(@NonNull View rootView) {
    return new NewsDetailWidgetGalleryItemBinding(rootView);
  }
}
