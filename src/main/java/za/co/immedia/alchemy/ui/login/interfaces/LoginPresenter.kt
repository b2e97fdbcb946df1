package za.co.immedia.alchemy.ui.login.interfaces

import android.content.Context

/** Asks the app's backend about a phone number and leads the view on to the code, sign-up or error. */
interface LoginPresenter {
    fun checkUserExist(countryCode: String?, phoneNumber: String?, deviceServiceType: String?)
    fun requestCellphoneNumberRegistrationStatus(countryCode: String?, phoneNumber: String?, deviceServiceType: String?)
    fun setPushToken(deviceServiceType: String?, context: Context?)
    fun onLoginInit()
}
