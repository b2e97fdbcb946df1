/*
 * A dialog for a new device where no email is on record. It offers contact support, new-user help
 * and sign out. Back presses and outside taps cannot close it. Each button dismisses it and then
 * calls the matching `DialogListener` method, and any other click id only dismisses it.
 */
package za.co.immedia.alchemy.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View

import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.DialogNewDeviceNoEmailBinding

class NewDeviceNoEmailDialog(
    context: Context,
    private val listener: DialogListener
) : Dialog(context), View.OnClickListener {

    private lateinit var binding: DialogNewDeviceNoEmailBinding

    override fun onCreate(savedInstanceState: Bundle?) {

        binding = DialogNewDeviceNoEmailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(false)
        window?.setBackgroundDrawableResource(android.R.color.transparent)

        binding.contactSupport.setOnClickListener(this)
        binding.iAmNewUser.setOnClickListener(this)
        binding.signOut.setOnClickListener(this)
    }

    override fun onClick(itemView: View?) {
        // A null view returns early and keeps the dialog open. Unknown ids fall through to the
        // final `else` and dismiss it without a callback.
        if (itemView == null) return
        when (itemView.id) {
            R.id.contact_support -> {
                dismiss()
                listener.contactSupport()
            }

            R.id.sign_out -> {
                dismiss()
                listener.signOut()
            }

            R.id.i_am_new_user -> {
                dismiss()
                listener.newUserSupport()
            }

            else -> dismiss()
        }
    }

    /**
     * Each method matches one button.
     */
    interface DialogListener {
        fun contactSupport()
        fun signOut()
        fun newUserSupport()
    }
}
