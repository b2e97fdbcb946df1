/*
 * Binds a chat message name row: a LinearLayout root holding an avatar image, avatar text, an icon
 * image, the name text and a progress bar. bind hands the root to the constructor, which casts it
 * and fetches all five children through BindingViews.require. inflate first creates the tree
 * through BindingViews.inflate and then calls bind.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import za.co.immedia.alchemy.R;

/** Binding for list_item_chat_username, the name row of a chat message. */
public final class ListItemChatUsernameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView avatarImageView;

  @NonNull
  public final TextView avatarTextView;

  @NonNull
  public final ImageView listItemChatTrustedUserIconImage;

  @NonNull
  public final TextView listItemChatUsernameTextView;

  @NonNull
  public final ProgressBar profileAvatarLoadingIndicator;

  /**
   * The root cast runs first, so a root of another type fails before any lookup. The lookups then
   * follow the order in which the fields are declared.
   */
  private ListItemChatUsernameBinding(@NonNull View rootView) {
    this.rootView = (LinearLayout) rootView;
    // The field is typed AppCompatImageView rather than ImageView, so the view with this id must
    // be of that class or a subclass.
    avatarImageView = BindingViews.require(rootView, R.id.avatar_image_view);
    avatarTextView = BindingViews.require(rootView, R.id.avatar_text_view);
    listItemChatTrustedUserIconImage = BindingViews.require(rootView, R.id.list_item_chat_trusted_user_icon_image);
    listItemChatUsernameTextView = BindingViews.require(rootView, R.id.list_item_chat_username_text_view);
    profileAvatarLoadingIndicator = BindingViews.require(rootView, R.id.profile_avatar_loading_indicator);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemChatUsernameBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, leaving attachment to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemChatUsernameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout id and the caller's parent and flag go straight to BindingViews.inflate, and bind
    // wraps the view it returns.
    return bind(BindingViews.inflate(inflater, R.layout.list_item_chat_username, parent, attachToParent));
  }

  @NonNull
  public static ListItemChatUsernameBinding bind(@NonNull View rootView) {
    return new ListItemChatUsernameBinding(rootView);
  }
}
