/*
 * Static helpers that the bindings share: one inflates a layout and optionally attaches it, the
 * other fetches a child by id and throws at once when it is absent.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** What the hand-written bindings share: inflating a layout and finding its required views. */
final class BindingViews {

  private BindingViews() {}

  static View inflate(LayoutInflater inflater, int layout, ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater take layout params from it while still
    // returning the layout root; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return root;
  }

  static <T extends View> T require(View root, int id) {
    T view = root.findViewById(id);
    if (view == null) {
      // getResourceName turns the numeric id into its name for the message.
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return view;
  }
}
