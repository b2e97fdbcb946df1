/*
 * Binds the news_detail_widget_text layout and exposes its one TextView. Callers use inflate,
 * which inflates detached, optionally adds the root to parent, and calls bind. bind accepts any
 * root View, and the constructor looks up the TextView by id.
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

public final class NewsDetailWidgetTextBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvText;

  private NewsDetailWidgetTextBinding(@NonNull View rootView) {
    this.rootView = rootView;
    tvText = rootView.findViewById(R.id.tv_text);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsDetailWidgetTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // A null parent is fine unless attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.news_detail_widget_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsDetailWidgetTextBinding bind(@NonNull View rootView) {
    return new NewsDetailWidgetTextBinding(rootView);
  }
}
