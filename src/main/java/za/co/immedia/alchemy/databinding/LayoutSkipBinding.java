/*
 * Binds a skip control: a LinearLayout root with two chevron image views and a text view. Both
 * inflate overloads go through BindingViews.inflate and then bind, which passes the root to the
 * constructor. The constructor casts the root and resolves each child with BindingViews.require in
 * field order.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import za.co.immedia.alchemy.R;

/** Binding for layout_skip. */
public final class LayoutSkipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView chevronLeft;

  @NonNull
  public final ImageView chevronRight;

  @NonNull
  public final TextView skipTextView;

  /**
   * Takes a plain View so that bind needs no cast of its own. A root that is not a LinearLayout
   * throws ClassCastException here before any child lookup.
   */
  private LayoutSkipBinding(@NonNull View rootView) {
    this.rootView = (LinearLayout) rootView;
    chevronLeft = BindingViews.require(rootView, R.id.chevron_left);
    chevronRight = BindingViews.require(rootView, R.id.chevron_right);
    skipTextView = BindingViews.require(rootView, R.id.skip_text_view);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSkipBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the caller attaches the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSkipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent and flag are forwarded unchanged to BindingViews.inflate, and its result becomes
    // the root passed to bind.
    return bind(BindingViews.inflate(inflater, R.layout.layout_skip, parent, attachToParent));
  }

  @NonNull
  public static LayoutSkipBinding bind(@NonNull View rootView) {
    return new LayoutSkipBinding(rootView);
  }
}
