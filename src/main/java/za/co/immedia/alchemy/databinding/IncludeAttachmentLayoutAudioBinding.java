/*
 * Wraps the root view of the audio attachment include and exposes no child views. Both inflate
 * overloads go through BindingViews.inflate and then bind, which stores the root as given.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import za.co.immedia.alchemy.R;

/** Binding for include_attachment_layout_audio. */
public final class IncludeAttachmentLayoutAudioBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private IncludeAttachmentLayoutAudioBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Shorthand that passes a null parent and false, for callers that attach the returned root
   * themselves.
   */
  @NonNull
  public static IncludeAttachmentLayoutAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeAttachmentLayoutAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout id, parent and attach flag are passed to BindingViews.inflate unchanged, and the
    // view it returns becomes the root of the new binding.
    return bind(BindingViews.inflate(inflater, R.layout.include_attachment_layout_audio, parent, attachToParent));
  }

  @NonNull
  public static IncludeAttachmentLayoutAudioBinding bind(@NonNull View rootView) {
    // Any View is accepted because the root field is typed View, so no cast can fail here.
    return new IncludeAttachmentLayoutAudioBinding(rootView);
  }
}
