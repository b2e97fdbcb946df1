/*
 * Wraps the root of the native ad list item without looking up any child views. inflate builds the
 * view with the parent used for layout params only, adds it to the parent when asked, and then
 * bind stores the root.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import za.co.immedia.alchemy.R;

public final class ItemAdmobNativeAdBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ItemAdmobNativeAdBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdmobNativeAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.item_admob_native_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdmobNativeAdBinding bind(@NonNull View rootView) {
    // Any View is accepted because no cast or lookup is done.
    return new ItemAdmobNativeAdBinding(rootView);
  }
}
