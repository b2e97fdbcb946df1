/*
 * Wraps a FrameLayout-rooted item that holds a single CheckBox. Both inflate overloads funnel into
 * bind, which runs the private constructor. The constructor casts the root and fetches the
 * checkbox through BindingViews.require.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import za.co.immedia.alchemy.R;

/** Binding for news_category_item. */
public final class NewsCategoryItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox cbNewsCategory;

  private NewsCategoryItemBinding(@NonNull View rootView) {
    // The cast happens here rather than in bind, so a root that is not a FrameLayout throws
    // ClassCastException at construction.
    this.rootView = (FrameLayout) rootView;
    cbNewsCategory = BindingViews.require(rootView, R.id.cb_news_category);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so no container is involved and the caller must place the
    // root view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsCategoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    return bind(BindingViews.inflate(inflater, R.layout.news_category_item, parent, attachToParent));
  }

  @NonNull
  public static NewsCategoryItemBinding bind(@NonNull View rootView) {
    return new NewsCategoryItemBinding(rootView);
  }
}
