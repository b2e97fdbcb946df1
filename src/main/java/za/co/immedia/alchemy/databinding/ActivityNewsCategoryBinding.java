/*
 * Holds the views of the activity_news_category layout, each found once by id when bound. Both
 * inflate methods end in bind, which runs the constructor. The constructor casts the root to
 * LinearLayout and looks up the button, list, logo and skip view inside it.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import za.co.immedia.alchemy.R;

/** Binding for activity_news_category. */
public final class ActivityNewsCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btRegister;

  @NonNull
  public final RecyclerView feedRecyclerView;

  @NonNull
  public final ImageView ivLoginLogo;

  @NonNull
  public final LayoutSkipBinding skipLayout;

  private ActivityNewsCategoryBinding(@NonNull View rootView) {
    // The cast throws ClassCastException when the view passed to bind is not a LinearLayout.
    this.rootView = (LinearLayout) rootView;
    btRegister = BindingViews.require(rootView, R.id.bt_register);
    feedRecyclerView = BindingViews.require(rootView, R.id.feed_recycler_view);
    ivLoginLogo = BindingViews.require(rootView, R.id.iv_login_logo);
    // The skip view is an included layout, so it gets its own binding over the view found here.
    skipLayout = LayoutSkipBinding.bind(BindingViews.require(rootView, R.id.skip_layout));
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewsCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller adds the root itself, for
    // instance with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewsCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    return bind(BindingViews.inflate(inflater, R.layout.activity_news_category, parent, attachToParent));
  }

  @NonNull
  public static ActivityNewsCategoryBinding bind(@NonNull View rootView) {
    return new ActivityNewsCategoryBinding(rootView);
  }
}
