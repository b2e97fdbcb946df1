/*
 * Binds an empty-state layout: a FrameLayout root and one TextView. bind requires that TextView to
 * exist, throwing a NullPointerException that names its id otherwise, and only then builds the
 * binding. inflate creates the tree and calls bind.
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

/** Binding for layout_empty_view: the message shown in place of an empty list. */
public final class LayoutEmptyViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView fragmentEmptyViewTextView;

  private LayoutEmptyViewBinding(@NonNull FrameLayout rootView, @NonNull TextView fragmentEmptyViewTextView) {
    this.rootView = rootView;
    this.fragmentEmptyViewTextView = fragmentEmptyViewTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent only shapes layout params. Attaching is left to the
    // addView call that follows, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyViewBinding bind(@NonNull View rootView) {
    int id;
    // A missing text view breaks out of the block with id set to it, skipping the return and
    // reaching the throw below.
    missingId: {
      id = R.id.fragment_empty_view_text_view;
      TextView fragmentEmptyViewTextView = rootView.findViewById(id);
      if (fragmentEmptyViewTextView == null) {
        break missingId;
      }

      // The root is cast only after the lookup succeeds, so a root that has the text view but is
      // not a FrameLayout throws ClassCastException here instead.
      return new LayoutEmptyViewBinding((FrameLayout) rootView, fragmentEmptyViewTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
