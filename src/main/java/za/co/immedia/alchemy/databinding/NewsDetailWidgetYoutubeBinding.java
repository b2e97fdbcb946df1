/*
 * Binds the news_detail_widget_youtube layout, exposing an ImageView and a second child held only
 * as a plain View. inflate creates the tree detached, adds it to parent on request, and passes it
 * to bind. The private constructor resolves both children by id.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import za.co.immedia.alchemy.R;

public final class NewsDetailWidgetYoutubeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivYoutubePlayerView;

  /**
   * This field is typed as View, so any view type under this id is accepted, and callers must cast
   * it if they need more.
   */
  @NonNull
  public final View rlYoutubeVideo;

  private NewsDetailWidgetYoutubeBinding(@NonNull View rootView) {
    this.rootView = rootView;
    ivYoutubePlayerView = rootView.findViewById(R.id.iv_youtube_player_view);
    rlYoutubeVideo = rootView.findViewById(R.id.rl_youtube_video);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsDetailWidgetYoutubeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.news_detail_widget_youtube, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsDetailWidgetYoutubeBinding bind(@NonNull View rootView) {
    return new NewsDetailWidgetYoutubeBinding(rootView);
  }
}
