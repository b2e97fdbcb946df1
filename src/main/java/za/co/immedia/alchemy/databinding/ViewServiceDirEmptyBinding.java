/*
 * bind looks up no children and only casts the already inflated root, so a root that is not a
 * FrameLayout throws ClassCastException; there is no inflate method here.
 */
package za.co.immedia.alchemy.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Binding for view_service_dir_empty, the service directory's empty view. */
public final class ViewServiceDirEmptyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ViewServiceDirEmptyBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewServiceDirEmptyBinding bind(@NonNull View rootView) {
    return new ViewServiceDirEmptyBinding((FrameLayout) rootView);
  }
}
