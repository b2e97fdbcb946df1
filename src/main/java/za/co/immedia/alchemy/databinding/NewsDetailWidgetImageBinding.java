/*
 * Binds the news_detail_widget_image layout: three ImageViews, a ConstraintLayout, and two
 * TextViews for a description and a source name. inflate builds the tree detached, optionally adds
 * it to parent, and passes it to bind. bind runs the private constructor, which resolves all six
 * children by id from the root.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import za.co.immedia.alchemy.R;

public final class NewsDetailWidgetImageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivNewsThumb;

  @NonNull
  public final ImageView ivDescription;

  @NonNull
  public final ConstraintLayout clImageInfo;

  @NonNull
  public final ImageView ivDescriptionClose;

  @NonNull
  public final TextView tvNewsImageDesc;

  @NonNull
  public final TextView tvNewsImageSourceName;

  /**
   * findViewById searches the whole subtree, so each child is found whether or not it sits
   * directly under the root.
   */
  private NewsDetailWidgetImageBinding(@NonNull View rootView) {
    this.rootView = rootView;
    ivNewsThumb = rootView.findViewById(R.id.iv_news_thumb);
    ivDescription = rootView.findViewById(R.id.iv_description);
    clImageInfo = rootView.findViewById(R.id.cl_image_info);
    ivDescriptionClose = rootView.findViewById(R.id.iv_description_close);
    tvNewsImageDesc = rootView.findViewById(R.id.tv_news_image_desc);
    tvNewsImageSourceName = rootView.findViewById(R.id.tv_news_image_source_name);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsDetailWidgetImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent must be non-null when attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.news_detail_widget_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsDetailWidgetImageBinding bind(@NonNull View rootView) {
    return new NewsDetailWidgetImageBinding(rootView);
  }
}
