/*
 * Binds the news_detail_widget_link_bar_item layout and exposes one TextView. inflate produces a
 * detached tree, attaches it to parent on request, and passes it to bind. bind constructs the
 * binding and resolves the TextView by id.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import za.co.immedia.alchemy.R;

public final class NewsDetailWidgetLinkBarItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvLinkBar;

  private NewsDetailWidgetLinkBarItemBinding(@NonNull View rootView) {
    this.rootView = rootView;
    tvLinkBar = rootView.findViewById(R.id.tv_link_bar);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsDetailWidgetLinkBarItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches the view. Attaching is done by the explicit addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.news_detail_widget_link_bar_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsDetailWidgetLinkBarItemBinding bind(@NonNull View rootView) {
    return new NewsDetailWidgetLinkBarItemBinding(rootView);
  }
}
