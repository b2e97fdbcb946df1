package za.co.immedia.alchemy.ui.base;

import androidx.fragment.app.DialogFragment;

/** The app's dialogs' base. */
public abstract class BaseDialogFragment extends DialogFragment {
}
