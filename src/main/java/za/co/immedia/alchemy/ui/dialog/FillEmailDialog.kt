/*
 * A dialog that asks the user to add an email address. Back presses and outside taps cannot close
 * it, so it closes only through its two buttons. "Not now" just dismisses it. "Open profile"
 * dismisses it and then calls `DialogListener.openProfile`.
 */
package za.co.immedia.alchemy.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View

import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.DialogFillEmailBinding

class FillEmailDialog(context: Context, private val listener: DialogListener) : Dialog(context),
    View.OnClickListener {

    private lateinit var binding: DialogFillEmailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = DialogFillEmailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // With this set, back and outside touches do nothing, so button clicks are the only way
        // out.
        setCancelable(false)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        binding.notNow.setOnClickListener(this)
        binding.openProfile.setOnClickListener(this)
    }

    override fun onClick(itemView: View?) {
        // A null view is ignored and leaves the dialog open, while any other unknown id still
        // dismisses it.
        if (itemView == null) return
        when (itemView.id) {
            R.id.not_now -> {
                dismiss()
            }
            R.id.open_profile -> {
                dismiss()
                listener.openProfile()
            }
            else -> {
                dismiss()
            }
        }

    }

    /**
     * Implemented by the host to react to the profile button.
     */
    interface DialogListener {
        fun openProfile()
    }
}
