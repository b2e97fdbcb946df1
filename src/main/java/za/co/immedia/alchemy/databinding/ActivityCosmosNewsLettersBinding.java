/*
 * Holds the root LinearLayout of activity_cosmos_news_letters and six child views: an update
 * button, a RecyclerView, a logo, an AppCompat toolbar and two text views. Inflation goes through
 * BindingViews.inflate, then bind, then the private constructor. The constructor casts the root
 * and fills every field by id through BindingViews.require, so all lookups happen once, at
 * construction.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import za.co.immedia.alchemy.R;

/** Binding for activity_cosmos_news_letters. */
public final class ActivityCosmosNewsLettersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btUpdate;

  @NonNull
  public final RecyclerView feedRecyclerView;

  @NonNull
  public final ImageView ivLoginLogo;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvDescription;

  /**
   * Lookups run in declaration order against the same root. The cast comes first, so a root of the
   * wrong type fails before any child is looked up.
   */
  private ActivityCosmosNewsLettersBinding(@NonNull View rootView) {
    this.rootView = (LinearLayout) rootView;
    btUpdate = BindingViews.require(rootView, R.id.bt_update);
    feedRecyclerView = BindingViews.require(rootView, R.id.feed_recycler_view);
    ivLoginLogo = BindingViews.require(rootView, R.id.iv_login_logo);
    toolbar = BindingViews.require(rootView, R.id.toolbar);
    tvAppName = BindingViews.require(rootView, R.id.tv_app_name);
    tvDescription = BindingViews.require(rootView, R.id.tv_description);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCosmosNewsLettersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCosmosNewsLettersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is passed on to BindingViews.inflate, and whatever view that returns is what
    // bind casts to LinearLayout.
    return bind(BindingViews.inflate(inflater, R.layout.activity_cosmos_news_letters, parent, attachToParent));
  }

  @NonNull
  public static ActivityCosmosNewsLettersBinding bind(@NonNull View rootView) {
    return new ActivityCosmosNewsLettersBinding(rootView);
  }
}
