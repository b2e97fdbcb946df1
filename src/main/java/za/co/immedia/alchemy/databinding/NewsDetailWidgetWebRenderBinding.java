/*
 * Binds the news_detail_widget_web_render layout and exposes its WebView. The one-argument inflate
 * forwards to the three-argument form with no parent, which inflates detached, attaches on
 * request, and calls bind. bind wraps any root View, and the constructor fetches the WebView by
 * id.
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

public final class NewsDetailWidgetWebRenderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final WebView wvRender;

  private NewsDetailWidgetWebRenderBinding(@NonNull View rootView) {
    this.rootView = rootView;
    wvRender = rootView.findViewById(R.id.wv_render);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsDetailWidgetWebRenderBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means the root comes back detached, and the caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsDetailWidgetWebRenderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.news_detail_widget_web_render, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsDetailWidgetWebRenderBinding bind(@NonNull View rootView) {
    return new NewsDetailWidgetWebRenderBinding(rootView);
  }
}
