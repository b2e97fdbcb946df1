package za.co.immedia.alchemy.ui.login

import android.content.Intent
import android.text.InputType
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import retrofit.RetrofitError
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.models.user.UserResponse
import za.co.immedia.alchemy.network.NetworkManager
import za.co.immedia.alchemy.ui.base.BaseActivity
import za.co.immedia.alchemy.ui.contentmoderation.MyDevicesActivity
import za.co.immedia.alchemy.ui.dialog.FillEmailDialog
import za.co.immedia.alchemy.ui.dialog.NewDeviceMaxDeviceDialog
import za.co.immedia.alchemy.ui.dialog.NewDeviceNoEmailDialog
import za.co.immedia.alchemy.ui.dialog.NewDeviceVerifyDeviceDialog
import za.co.immedia.alchemy.ui.dialog.VerifyEmailDialog
import za.co.immedia.alchemy.ui.support.SupportActivity
import za.co.immedia.alchemy.utils.Device
import za.co.immedia.alchemy.utils.TenantConfig
import za.co.immedia.alchemy.utils.showAlertDialog
import za.co.immedia.helperkit.helper.AppHelper

/**
 * What follows a sign-in, in the signed-in user's name: a device new to the account (tenants with device
 * security) waits for the link emailed to the user, a free place or support; a profile without a verified
 * email address is asked for one.
 */
class AccountChecks(private val activity: BaseActivity, private val networkManager: NetworkManager) {

    /** Runs [onTrusted] once this device is verified for the account. */
    fun checkDevice(onTrusted: () -> Unit) {
        if (!TenantConfig.hasDeviceSecurity()) return onTrusted()
        val deviceId = Device.getId(activity)
        activity.compositeSubscription.call(networkManager.getDevice(deviceId), { error ->
            if (((error.cause as? RetrofitError)?.response?.status) != 404) return@call showError(error)
            val email = (AppHelper.getInstance().userInstance as UserResponse?)?.email
            if (email.isNullOrEmpty()) NewDeviceNoEmailDialog(activity, object : NewDeviceNoEmailDialog.DialogListener {
                override fun contactSupport() =
                    activity.startActivity(Intent(activity, SupportActivity::class.java).putExtra("INTENT_CODE_DEVICE_SECURITY_SUPPORT", true))
                override fun signOut() = leave()
                override fun newUserSupport() = leaveForSupport()
            }).show()
            else NewDeviceMaxDeviceDialog(activity.resources.getInteger(R.integer.tenant_max_devices), activity, object : NewDeviceMaxDeviceDialog.DialogListener {
                override fun viewMyDevices() = activity.startActivity(Intent(activity, MyDevicesActivity::class.java))
                override fun signOut() = leave()
                override fun newUserSupport() = leaveForSupport()
            }).show()
        }) { device ->
            if (device.verified) onTrusted()
            else NewDeviceVerifyDeviceDialog(activity, object : NewDeviceVerifyDeviceDialog.DialogListener {
                override fun resendVerificationMail() =
                    activity.compositeSubscription.call(networkManager.resendDeviceVerificationEmail(deviceId), ::showError) { checkDevice(onTrusted) }
                override fun iVeVerifiedMyEmail() = checkDevice(onTrusted)
                override fun signOut() = leave()
                override fun newUserSupport() = leaveForSupport()
            }).show()
        }
    }

    /** Asks for an email address where the profile has none, and for its verification where it is not verified. */
    fun checkEmail(rechecked: Boolean = false) {
        activity.compositeSubscription.call(networkManager.getUserProfile(), ::showError) { profile ->
            val email = profile.email
            when {
                email.isNullOrEmpty() -> FillEmailDialog(activity, object : FillEmailDialog.DialogListener {
                    override fun openProfile() = editEmail()
                }).show()
                profile.emailVerified != true -> VerifyEmailDialog(activity, object : VerifyEmailDialog.DialogListener {
                    override fun resendVerificationMail() =
                        activity.compositeSubscription.call(networkManager.resendVerificationEmail(email), ::showError) { checkEmail() }
                    override fun iVeVerifiedMyEmail() = checkEmail(true)
                }).show()
                rechecked -> Toast.makeText(activity, R.string.email_verified, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /** The profile's one field this app edits: its email address, which the server then asks to verify. */
    private fun editEmail() {
        val field = EditText(activity).apply { inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS }
        AlertDialog.Builder(activity).setTitle(R.string.title_profile_email).setView(field)
            .setPositiveButton(R.string.bt_save) { _, _ ->
                activity.compositeSubscription.call(networkManager.updateUserProfile(field.text.toString().trim()), ::showError) { checkEmail() }
            }.show()
    }

    private fun leave() {
        Session.signOut(activity)
        activity.startActivity(Intent(activity, LoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
        activity.finish()
    }

    /** Someone new on a number that already has an account: not theirs to use, so signed out and sent to support. */
    private fun leaveForSupport() {
        Session.signOut(activity)
        activity.startActivity(Intent(activity, SupportActivity::class.java))
        activity.finish()
    }

    private fun showError(error: Throwable) =
        activity.showAlertDialog(activity.getString(R.string.error), error.message ?: activity.getString(R.string.error_general)) {}
}
