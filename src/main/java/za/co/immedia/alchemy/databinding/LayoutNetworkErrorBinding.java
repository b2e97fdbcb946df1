/*
 * Binds a message layout whose FrameLayout root holds the TextView tv_network_error. bind confirms
 * the text view is present, or throws a NullPointerException naming it, and then constructs the
 * binding. inflate creates the view tree first and passes its root to bind.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import za.co.immedia.alchemy.R;

/** Binding for layout_network_error: the message shown when a list cannot be loaded or is empty. */
public final class LayoutNetworkErrorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvNetworkError;

  private LayoutNetworkErrorBinding(@NonNull FrameLayout rootView, @NonNull TextView tvNetworkError) {
    this.rootView = rootView;
    this.tvNetworkError = tvNetworkError;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNetworkErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here. The root joins the parent only through the
    // addView call below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_network_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNetworkErrorBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block keeps a single throw site for a missing view: the break jumps past the
    // return to the code that formats the id.
    missingId: {
      id = R.id.tv_network_error;
      TextView tvNetworkError = rootView.findViewById(id);
      if (tvNetworkError == null) {
        break missingId;
      }

      // A view of another type under tv_network_error would already have failed at the TextView
      // assignment above with ClassCastException, not here.
      return new LayoutNetworkErrorBinding((FrameLayout) rootView, tvNetworkError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
