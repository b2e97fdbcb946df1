/*
 * A dialog for a device that is waiting for verification, offering four choices. Back presses and
 * outside taps cannot close it. Each button dismisses it and then calls one `DialogListener`
 * method, and an unrecognised id only dismisses it.
 */
package za.co.immedia.alchemy.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View

import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.DialogNewDeviceVerifyEmailBinding

class NewDeviceVerifyDeviceDialog(context: Context, private val listener: DialogListener) :
    Dialog(
        context
    ), View.OnClickListener {

    private lateinit var binding: DialogNewDeviceVerifyEmailBinding

    /**
     * The content comes from the `DialogNewDeviceVerifyEmailBinding` layout, whose four buttons
     * are all routed to `onClick`.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        binding = DialogNewDeviceVerifyEmailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(false)
        window?.setBackgroundDrawableResource(android.R.color.transparent)

        binding.resendDeviceVerificationEmail.setOnClickListener(this)
        binding.iVeVerifiedMyDevice.setOnClickListener(this)
        binding.iAmNewUser.setOnClickListener(this)
        binding.signOut.setOnClickListener(this)
    }

    /**
     * A null view returns early without dismissing. Every matched branch dismisses before calling
     * the listener, so the host's action runs after the dialog has started closing.
     */
    override fun onClick(itemView: View?) {
        if (itemView == null) return
        when (itemView.id) {
            R.id.resend_device_verification_email -> {
                dismiss()
                listener.resendVerificationMail()
            }
            R.id.i_ve_verified_my_device -> {
                dismiss()
                // The device-verified button reports through `iVeVerifiedMyEmail`.
                listener.iVeVerifiedMyEmail()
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
     * The host must implement all four methods to cover every button.
     */
    interface DialogListener {
        fun resendVerificationMail()
        fun iVeVerifiedMyEmail()
        fun signOut()
        fun newUserSupport()
    }
}
