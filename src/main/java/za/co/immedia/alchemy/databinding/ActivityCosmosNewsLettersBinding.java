package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import za.co.immedia.alchemy.R;

public final class ActivityCosmosNewsLettersBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView ivLoginLogo;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final RecyclerView feedRecyclerView;

  @NonNull
  public final Button btUpdate;

  private ActivityCosmosNewsLettersBinding(@NonNull View rootView) {
    this.rootView = rootView;
    toolbar = rootView.findViewById(R.id.toolbar);
    ivLoginLogo = rootView.findViewById(R.id.iv_login_logo);
    tvAppName = rootView.findViewById(R.id.tv_app_name);
    tvDescription = rootView.findViewById(R.id.tv_description);
    feedRecyclerView = rootView.findViewById(R.id.feed_recycler_view);
    btUpdate = rootView.findViewById(R.id.bt_update);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCosmosNewsLettersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCosmosNewsLettersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_cosmos_news_letters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCosmosNewsLettersBinding bind(@NonNull View rootView) {
    return new ActivityCosmosNewsLettersBinding(rootView);
  }
}
