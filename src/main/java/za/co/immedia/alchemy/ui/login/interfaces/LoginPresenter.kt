package za.co.immedia.alchemy.ui.login.interfaces

import android.content.Context

/**
 * Asks the app's backend about a phone number and leads the view on to the code, sign-up or error. The lab
 * tenant's screens hand on the typed username and password, which the code screen signs in to the lab API with.
 */
interface LoginPresenter {
    fun checkUserExist(countryCode: String?, phoneNumber: String?, deviceServiceType: String?)
    fun requestCellphoneNumberRegistrationStatus(
        countryCode: String?, phoneNumber: String?, deviceServiceType: String?, username: String? = null, password: String? = null
    )
    fun setPushToken(deviceServiceType: String?, context: Context?)
    fun onLoginInit()
}
