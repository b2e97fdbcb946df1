/*
 * Wraps a layout whose root element is itself a RecyclerView. inflate creates it detached,
 * optionally adds it to the parent, and passes the root to bind, which casts it and stores it as
 * both the root and the list.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import za.co.immedia.alchemy.R;

public final class FragmentLiveStreamListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentLiveStreamListBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
    // rootView and recyclerView are the same object, so changes made through either field affect
    // the one list.
    this.recyclerView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveStreamListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_live_stream_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveStreamListBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if fragment_live_stream_list's root is not a
    // RecyclerView.
    return new FragmentLiveStreamListBinding((RecyclerView) rootView);
  }
}
