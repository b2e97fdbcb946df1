/*
 * A dialog showing the progress_dialog layout, with no title bar and a transparent window
 * background.
 */
package za.co.immedia.alchemy.utils

import android.app.Dialog
import android.content.Context
import android.view.Window
import za.co.immedia.alchemy.R

/** A borderless dialog with a spinning progress bar. */
class ProgressDialog(context: Context) : Dialog(context) {

    init {
        // The title feature must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.progress_dialog)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
    }
}
