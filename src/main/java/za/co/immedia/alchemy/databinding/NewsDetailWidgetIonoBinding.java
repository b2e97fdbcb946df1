/*
 * Binds the news_detail_widget_iono layout, whose only looked-up child is a WebView. inflate
 * creates the tree detached, adds it to parent when asked, and returns bind's result. bind wraps
 * any root View, and the constructor fetches the WebView by id once.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import za.co.immedia.alchemy.R;

public final class NewsDetailWidgetIonoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final WebView wvIonoNewsDetail;

  private NewsDetailWidgetIonoBinding(@NonNull View rootView) {
    this.rootView = rootView;
    wvIonoNewsDetail = rootView.findViewById(R.id.wv_iono_news_detail);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsDetailWidgetIonoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Because inflation is detached, parent only lends layout params unless attachToParent is
    // true. In that case parent must be non-null.
    View root = inflater.inflate(R.layout.news_detail_widget_iono, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsDetailWidgetIonoBinding bind(@NonNull View rootView) {
    return new NewsDetailWidgetIonoBinding(rootView);
  }
}
