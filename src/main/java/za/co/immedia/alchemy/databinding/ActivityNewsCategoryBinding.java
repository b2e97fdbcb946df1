package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import za.co.immedia.alchemy.R;

public final class ActivityNewsCategoryBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivLoginLogo;

  @NonNull
  public final Button btRegister;

  @NonNull
  public final RecyclerView feedRecyclerView;

  @NonNull
  public final LayoutSkipBinding skipLayout;

  private ActivityNewsCategoryBinding(@NonNull View rootView) {
    this.rootView = rootView;
    ivLoginLogo = rootView.findViewById(R.id.iv_login_logo);
    btRegister = rootView.findViewById(R.id.bt_register);
    feedRecyclerView = rootView.findViewById(R.id.feed_recycler_view);
    skipLayout = LayoutSkipBinding.bind(rootView.findViewById(R.id.skip_layout));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewsCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewsCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_news_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewsCategoryBinding bind(@NonNull View rootView) {
    return new ActivityNewsCategoryBinding(rootView);
  }
}
