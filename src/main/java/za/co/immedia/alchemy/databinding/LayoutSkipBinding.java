package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import za.co.immedia.alchemy.R;

public final class LayoutSkipBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView chevronLeft;

  @NonNull
  public final ImageView chevronRight;

  @NonNull
  public final TextView skipTextView;

  private LayoutSkipBinding(@NonNull View rootView) {
    this.rootView = rootView;
    chevronLeft = rootView.findViewById(R.id.chevron_left);
    chevronRight = rootView.findViewById(R.id.chevron_right);
    skipTextView = rootView.findViewById(R.id.skip_text_view);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSkipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_skip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSkipBinding bind(@NonNull View rootView) {
    return new LayoutSkipBinding(rootView);
  }
}
