package za.co.immedia.alchemy.ui.bottomsheets

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** A bottom sheet that opens expanded to the full height of the screen. */
open class FullScreenBottomSheetFragmentDialog : BottomSheetDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener { setupHeight(dialog) }
        return dialog
    }

    /** Called when the dialog shows; subclasses that build their own dialog call it from their show listener. */
    open fun setupHeight(bottomSheetDialog: BottomSheetDialog) {
        bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)!!
            .updateLayoutParams { height = ViewGroup.LayoutParams.MATCH_PARENT }
        bottomSheetDialog.behavior.skipCollapsed = true
        bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
