/*
 * Binds a news card: the root plus three TextViews and two ImageViews, each fetched once by
 * findViewById when the binding is built. The id set matches CosmosFeaturedNewsCardItemBinding's,
 * but this class inflates its own layout. inflate and bind both end in the constructor, where all
 * lookups happen.
 */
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

public final class CosmosNewsCardItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvNewsTitle;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final ImageView ivNewsThumb;

  @NonNull
  public final TextView tvSponsored;

  @NonNull
  public final ImageView ivVideo;

  /**
   * The root is kept as a plain View, so bind accepts any root type; the five final fields keep
   * the views found here.
   */
  private CosmosNewsCardItemBinding(@NonNull View rootView) {
    this.rootView = rootView;
    tvNewsTitle = rootView.findViewById(R.id.tv_news_title);
    tvCategory = rootView.findViewById(R.id.tv_category);
    ivNewsThumb = rootView.findViewById(R.id.iv_news_thumb);
    tvSponsored = rootView.findViewById(R.id.tv_sponsored);
    ivVideo = rootView.findViewById(R.id.iv_video);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CosmosNewsCardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root comes back detached and is attached by hand only on request; a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.cosmos_news_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CosmosNewsCardItemBinding bind(@NonNull View rootView) {
    return new CosmosNewsCardItemBinding(rootView);
  }
}
