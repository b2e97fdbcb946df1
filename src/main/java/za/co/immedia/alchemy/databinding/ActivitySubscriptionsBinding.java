/*
 * Binds activity_subscriptions, whose root is a NestedScrollView, to eight views: five text views,
 * a LinearLayout container, a ContentLoadingProgressBar and a SubscriptionCardView. bind looks
 * each one up by id in declaration order, stops at the first one that is absent and throws with
 * its resource name. Only when all eight are found does it pass them to the private constructor,
 * which just stores them. The inflate overloads inflate detached, add the root to the parent only
 * if asked, and call bind.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.subscriptions.ui.SubscriptionCardView;

public final class ActivitySubscriptionsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView availableSubscriptions;

  @NonNull
  public final TextView contactUs;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView header;

  @NonNull
  public final ContentLoadingProgressBar loadingProgressBar;

  @NonNull
  public final TextView questions;

  @NonNull
  public final SubscriptionCardView subscriptionCardView;

  /**
   * Every reference arrives from bind already checked for null, so the constructor does no lookups
   * of its own.
   */
  private ActivitySubscriptionsBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView availableSubscriptions,
      @NonNull TextView contactUs,
      @NonNull LinearLayout container,
      @NonNull TextView description,
      @NonNull TextView header,
      @NonNull ContentLoadingProgressBar loadingProgressBar,
      @NonNull TextView questions,
      @NonNull SubscriptionCardView subscriptionCardView) {
    this.rootView = rootView;
    this.availableSubscriptions = availableSubscriptions;
    this.contactUs = contactUs;
    this.container = container;
    this.description = description;
    this.header = header;
    this.loadingProgressBar = loadingProgressBar;
    this.questions = questions;
    this.subscriptionCardView = subscriptionCardView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscriptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscriptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so the call returns the NestedScrollView itself, laid out with the
    // parent's layout params. Attaching is done by addView afterwards.
    View root = inflater.inflate(R.layout.activity_subscriptions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscriptionsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the next id in id before calling findViewById. For example, if
    // loading_progress_bar is absent, the break leaves id at R.id.loading_progress_bar. questions
    // and subscription_card_view are then never looked up, and the message names
    // loading_progress_bar.
    missingId: {
      id = R.id.available_subscriptions;
      // findViewById is generic, so a view with this id that is not a TextView throws
      // ClassCastException at this assignment instead of reaching the null check.
      TextView availableSubscriptions = rootView.findViewById(id);
      if (availableSubscriptions == null) {
        break missingId;
      }

      id = R.id.contact_us;
      TextView contactUs = rootView.findViewById(id);
      if (contactUs == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.loading_progress_bar;
      ContentLoadingProgressBar loadingProgressBar = rootView.findViewById(id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.questions;
      TextView questions = rootView.findViewById(id);
      if (questions == null) {
        break missingId;
      }

      id = R.id.subscription_card_view;
      SubscriptionCardView subscriptionCardView = rootView.findViewById(id);
      if (subscriptionCardView == null) {
        break missingId;
      }

      // The root cast is the last step and runs only after every child lookup succeeds.
      return new ActivitySubscriptionsBinding((NestedScrollView) rootView, availableSubscriptions, contactUs, container, description, header, loadingProgressBar, questions, subscriptionCardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
