/*
 * Binds the news_detail_widget_link_bar layout and exposes its single RecyclerView. Control runs
 * from inflate to bind to the private constructor, which resolves the RecyclerView by id. bind can
 * also be called directly on an already inflated root of any View type.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import za.co.immedia.alchemy.R;

public final class NewsDetailWidgetLinkBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView rvLinkBar;

  private NewsDetailWidgetLinkBarBinding(@NonNull View rootView) {
    this.rootView = rootView;
    rvLinkBar = rootView.findViewById(R.id.rv_link_bar);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsDetailWidgetLinkBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToParent true, addView is called on parent, so parent must be non-null then.
    View root = inflater.inflate(R.layout.news_detail_widget_link_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsDetailWidgetLinkBarBinding bind(@NonNull View rootView) {
    return new NewsDetailWidgetLinkBarBinding(rootView);
  }
}
