/*
 * A dialog shown when the device limit has been reached, with the limit written into its message.
 * Back presses and outside taps cannot close it. Each of its three buttons dismisses it first and
 * then calls the matching `DialogListener` method.
 */
package za.co.immedia.alchemy.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View

import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.DialogNewDeviceMaxDeviceBinding

class NewDeviceMaxDeviceDialog(
    private val maxDevices: Int,
    context: Context,
    private val listener: DialogListener
) : Dialog(context), View.OnClickListener {

    private lateinit var binding: DialogNewDeviceMaxDeviceBinding

    override fun onCreate(savedInstanceState: Bundle?) {

        binding = DialogNewDeviceMaxDeviceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(false)
        window?.setBackgroundDrawableResource(android.R.color.transparent)

        binding.viewMyDevices.setOnClickListener(this)
        binding.iAmNewUser.setOnClickListener(this)
        binding.signOut.setOnClickListener(this)

        // The count fills the format argument of `new_device_max_limit_body`. For example, a
        // `maxDevices` of 3 is placed where that string's placeholder sits.
        binding.tcDialogMessage.text =
            context.resources.getString(R.string.new_device_max_limit_body, maxDevices)
    }

    override fun onClick(itemView: View?) {
        // There is no `else` branch, so a null view or unknown id matches nothing and the dialog
        // stays open. In each branch, dismissing before the callback means the dialog is already
        // closing when the listener acts.
        when (itemView?.id) {
            R.id.view_my_devices -> {
                dismiss()
                listener.viewMyDevices()
            }

            R.id.sign_out -> {
                dismiss()
                listener.signOut()
            }

            R.id.i_am_new_user -> {
                dismiss()
                listener.newUserSupport()
            }

        }
    }

    /**
     * The host must handle all three choices, because the dialog cannot be cancelled any other
     * way.
     */
    interface DialogListener {
        fun viewMyDevices()
        fun signOut()
        fun newUserSupport()
    }
}
