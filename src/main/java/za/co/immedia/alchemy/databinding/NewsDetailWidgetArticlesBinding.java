/*
 * Binds the news_detail_widget_articles layout: a title TextView and a RecyclerView for articles,
 * looked up once in the private constructor. inflate creates the tree detached and optionally adds
 * it to parent before passing it to bind. bind wraps any root View without a cast.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import za.co.immedia.alchemy.R;

public final class NewsDetailWidgetArticlesBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvWidgetTitle;

  @NonNull
  public final RecyclerView rvArticles;

  private NewsDetailWidgetArticlesBinding(@NonNull View rootView) {
    this.rootView = rootView;
    tvWidgetTitle = rootView.findViewById(R.id.tv_widget_title);
    rvArticles = rootView.findViewById(R.id.rv_articles);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsDetailWidgetArticlesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated detached even when attaching, so parent only supplies layout params
    // here. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.news_detail_widget_articles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsDetailWidgetArticlesBinding bind(@NonNull View rootView) {
    return new NewsDetailWidgetArticlesBinding(rootView);
  }
}
