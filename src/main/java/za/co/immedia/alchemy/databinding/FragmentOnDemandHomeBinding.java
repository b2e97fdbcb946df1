/*
 * Holds typed references to the on-demand home screen: a search field from the project's own edit
 * text component, a clear-search icon, a radio group with video and audio buttons, and a
 * ViewPager2 for the pages. inflate creates the tree detached, optionally adds it to the parent,
 * and passes it to bind, which casts the root to LinearLayout and runs the constructor that looks
 * up the six views with findViewById.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;

import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.ui.components.CustomEditTextWithBackPressEvent;

/**
 * The radio buttons are exposed both as their own fields and inside rgSbcAudioVideo, so a caller
 * can listen on the group and still set a single button directly.
 */
public final class FragmentOnDemandHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomEditTextWithBackPressEvent etSearchOndemand;

  @NonNull
  public final ImageView ivClearSearch;

  @NonNull
  public final RadioGroup rgSbcAudioVideo;

  @NonNull
  public final RadioButton rbVideo;

  @NonNull
  public final RadioButton rbAudio;

  @NonNull
  public final ViewPager2 vpOnDemandHome;

  private FragmentOnDemandHomeBinding(@NonNull LinearLayout rootView) {
    // findViewById returns null for any id not in this tree, and no result here is checked.
    this.rootView = rootView;
    etSearchOndemand = rootView.findViewById(R.id.et_search_ondemand);
    ivClearSearch = rootView.findViewById(R.id.iv_clear_search);
    rgSbcAudioVideo = rootView.findViewById(R.id.rg_sbc_audio_video);
    rbVideo = rootView.findViewById(R.id.rb_video);
    rbAudio = rootView.findViewById(R.id.rb_audio);
    vpOnDemandHome = rootView.findViewById(R.id.vp_on_demand_home);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnDemandHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The detached inflate returns the new root rather than the parent; with attachToParent true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_on_demand_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnDemandHomeBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the layout's root element is not a LinearLayout.
    return new FragmentOnDemandHomeBinding((LinearLayout) rootView);
  }
}
