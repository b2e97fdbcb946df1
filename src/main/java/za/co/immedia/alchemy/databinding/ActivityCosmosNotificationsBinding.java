/*
 * Holds the root LinearLayout of activity_cosmos_notifications with a topics RecyclerView, a
 * SwitchCompat, an AppCompat toolbar and a description text. The inflate overloads and bind all
 * lead to the private constructor, which casts the root and fills the four fields by id through
 * BindingViews.require.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import za.co.immedia.alchemy.R;

/** Binding for activity_cosmos_notifications. */
public final class ActivityCosmosNotificationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvNotificationTopics;

  @NonNull
  public final SwitchCompat swReceiveNotification;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvDescription;

  /**
   * Only the cast and the four lookups happen here. No listeners or state are set, so the caller
   * wires up the switch and the list itself.
   */
  private ActivityCosmosNotificationsBinding(@NonNull View rootView) {
    this.rootView = (LinearLayout) rootView;
    rvNotificationTopics = BindingViews.require(rootView, R.id.rv_notification_topics);
    swReceiveNotification = BindingViews.require(rootView, R.id.sw_receive_notification);
    toolbar = BindingViews.require(rootView, R.id.toolbar);
    tvDescription = BindingViews.require(rootView, R.id.tv_description);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCosmosNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment; the caller must attach the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCosmosNotificationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    return bind(BindingViews.inflate(inflater, R.layout.activity_cosmos_notifications, parent, attachToParent));
  }

  @NonNull
  public static ActivityCosmosNotificationsBinding bind(@NonNull View rootView) {
    return new ActivityCosmosNotificationsBinding(rootView);
  }
}
