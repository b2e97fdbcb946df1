/*
 * Binds a dialog layout whose FrameLayout root contains one RecyclerView. bind checks that the
 * recycler exists before building the binding, so an instance is only ever created with a non-null
 * list. inflate creates the tree and then delegates to bind.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import za.co.immedia.alchemy.R;

/** Binding for info_dialog_fragment: the list of the test-indicator legend. */
public final class InfoDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView fragmentInfoDialogRecycler;

  private InfoDialogFragmentBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView fragmentInfoDialogRecycler) {
    this.rootView = rootView;
    this.fragmentInfoDialogRecycler = fragmentInfoDialogRecycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.info_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoDialogFragmentBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that the error path after the block can read the
    // id that failed.
    int id;
    // The labeled block lets a missing view jump straight to the error path, while a successful
    // lookup returns from inside the block and skips the throw.
    missingId: {
      id = R.id.fragment_info_dialog_recycler;
      RecyclerView fragmentInfoDialogRecycler = rootView.findViewById(id);
      if (fragmentInfoDialogRecycler == null) {
        break missingId;
      }

      return new InfoDialogFragmentBinding((FrameLayout) rootView, fragmentInfoDialogRecycler);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception message
    // ends in id/fragment_info_dialog_recycler. The local String may share the label's name
    // because Java keeps labels and variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
