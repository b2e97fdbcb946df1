/*
 * A dialog that asks the user to verify their email. Back presses and outside taps cannot close
 * it. The resend and verified buttons dismiss it and then notify `DialogListener`. "Not now" and
 * any other id only dismiss it.
 */
package za.co.immedia.alchemy.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View

import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.DialogVerifyEmailBinding

class VerifyEmailDialog(context: Context, private val listener: DialogListener) : Dialog(context),
    View.OnClickListener {

    private lateinit var binding: DialogVerifyEmailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = DialogVerifyEmailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(false)
        window?.setBackgroundDrawableResource(android.R.color.transparent)

        binding.resendVerificationEmail.setOnClickListener(this)
        binding.iVeVerifiedMyEmail.setOnClickListener(this)
        binding.notNow.setOnClickListener(this)
    }

    override fun onClick(itemView: View?) {
        // A null view returns early and keeps the dialog open, unlike the branches below, which
        // all dismiss it.
        if (itemView == null) return
        when (itemView.id) {
            R.id.resend_verification_email -> {
                dismiss()
                listener.resendVerificationMail()
            }
            R.id.i_ve_verified_my_email -> {
                dismiss()
                listener.iVeVerifiedMyEmail()
            }
            R.id.not_now -> {
                dismiss()
            }
            else -> {
                dismiss()
            }
        }

    }

    /**
     * There is no callback for "Not now", so the host is not told when the user skips.
     */
    interface DialogListener {
        fun resendVerificationMail()
        fun iVeVerifiedMyEmail()
    }
}
