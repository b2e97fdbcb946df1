/*
 * Holds a tab layout and a ViewPager2 inside a LinearLayout root, for an on-demand audio and video
 * home screen. inflate creates the tree detached, optionally adds it to the parent, and passes it
 * to bind, which casts the root and runs the constructor that looks up the two views.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;

import za.co.immedia.alchemy.R;

/**
 * The tab layout and pager are only exposed here; any link between them is left to the caller.
 */
public final class FragmentOndemandAudioAndVideoHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tlHomeDownload;

  @NonNull
  public final ViewPager2 vpHomeDownload;

  private FragmentOndemandAudioAndVideoHomeBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    tlHomeDownload = rootView.findViewById(R.id.tl_home_download);
    vpHomeDownload = rootView.findViewById(R.id.vp_home_download);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOndemandAudioAndVideoHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the new root itself; attaching then needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.fragment_ondemand_audio_and_video_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOndemandAudioAndVideoHomeBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the root element is not a LinearLayout.
    return new FragmentOndemandAudioAndVideoHomeBinding((LinearLayout) rootView);
  }
}
