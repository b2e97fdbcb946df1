/*
 * Holds typed references to the news article screen: toolbar and options icon, the scrolling
 * content, a loading bar, the header image area with its description overlay and source text,
 * category and sponsored labels, three title views, the author block with name, date and avatar,
 * and a RecyclerView for the article body. inflate creates the tree detached, optionally adds it
 * to the parent, and passes the root to bind, which runs the constructor where every view is
 * resolved with findViewById. The root stays an untyped View, so no cast can fail here.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import za.co.immedia.alchemy.R;

/**
 * All twenty-one view fields are final and set once in the constructor, so rebinding means
 * creating a new instance with bind.
 */
public final class FragmentNewsDetailBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView ivOptions;

  @NonNull
  public final NestedScrollView nsvNewsContent;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final ConstraintLayout clHeaderImage;

  @NonNull
  public final ImageView ivNewsThumb;

  @NonNull
  public final ImageView ivDescription;

  @NonNull
  public final ConstraintLayout clImageInfo;

  @NonNull
  public final ImageView ivDescriptionClose;

  @NonNull
  public final TextView tvNewsImageDesc;

  @NonNull
  public final TextView tvNewsImageSourceName;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvSponsored;

  @NonNull
  public final TextView tvNewsTitle;

  @NonNull
  public final TextView tvNewsTitle2;

  @NonNull
  public final TextView tvNewsTitle3;

  @NonNull
  public final ConstraintLayout clAuthor;

  @NonNull
  public final TextView tvAuthorName;

  @NonNull
  public final TextView tvNewsDate;

  @NonNull
  public final ImageView ivNewsAuthor;

  @NonNull
  public final RecyclerView rvNewsDetail;

  private FragmentNewsDetailBinding(@NonNull View rootView) {
    // The twenty-one lookups below search the whole tree under this root, so ids used more than
    // once there resolve to whichever view findViewById finds first.
    this.rootView = rootView;
    // findViewById returns null when an id is not present, and none of these results are checked,
    // so a missing view surfaces only when its field is used.
    toolbar = rootView.findViewById(R.id.toolbar);
    ivOptions = rootView.findViewById(R.id.iv_options);
    nsvNewsContent = rootView.findViewById(R.id.nsv_news_content);
    loadingProgressBar = rootView.findViewById(R.id.loading_progress_bar);
    clHeaderImage = rootView.findViewById(R.id.cl_header_image);
    ivNewsThumb = rootView.findViewById(R.id.iv_news_thumb);
    ivDescription = rootView.findViewById(R.id.iv_description);
    clImageInfo = rootView.findViewById(R.id.cl_image_info);
    ivDescriptionClose = rootView.findViewById(R.id.iv_description_close);
    tvNewsImageDesc = rootView.findViewById(R.id.tv_news_image_desc);
    tvNewsImageSourceName = rootView.findViewById(R.id.tv_news_image_source_name);
    tvCategory = rootView.findViewById(R.id.tv_category);
    tvSponsored = rootView.findViewById(R.id.tv_sponsored);
    tvNewsTitle = rootView.findViewById(R.id.tv_news_title);
    tvNewsTitle2 = rootView.findViewById(R.id.tv_news_title2);
    tvNewsTitle3 = rootView.findViewById(R.id.tv_news_title3);
    clAuthor = rootView.findViewById(R.id.cl_author);
    tvAuthorName = rootView.findViewById(R.id.tv_author_name);
    tvNewsDate = rootView.findViewById(R.id.tv_news_date);
    ivNewsAuthor = rootView.findViewById(R.id.iv_news_author);
    rvNewsDetail = rootView.findViewById(R.id.rv_news_detail);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating detached applies the parent's layout params and still returns the new root; with
    // attachToParent true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_news_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsDetailBinding bind(@NonNull View rootView) {
    // bind does no checking of its own, so any View can be passed; missing ids simply leave the
    // matching fields null.
    return new FragmentNewsDetailBinding(rootView);
  }
}
