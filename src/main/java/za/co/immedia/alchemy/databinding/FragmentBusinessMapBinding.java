/*
 * Wraps the business map layout, exposing its FrameLayout root and the close button. inflate
 * creates the tree detached and then optionally adds it to the parent, and bind looks up the close
 * button and casts the root.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import za.co.immedia.alchemy.R;

/** Binding for fragment_business_map. */
public final class FragmentBusinessMapBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeButton;

  private FragmentBusinessMapBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBusinessMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached lets the parent supply layout params while still returning the new root,
    // since an inflate call that attaches returns the parent instead; when attachToParent is true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_business_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBusinessMapBinding bind(@NonNull View rootView) {
    // findViewById returns null when close_button is not in the tree, and that value is stored
    // unchecked.
    return new FragmentBusinessMapBinding((FrameLayout) rootView, rootView.findViewById(R.id.close_button));
  }
}
