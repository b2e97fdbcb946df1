/*
 * Asks the backend whether a phone number is registered and passes the answer to the LoginView,
 * and registers the device's push service. Every request goes through the private call helper,
 * which runs it on the view's composite subscription. When a request fails, that helper hides the
 * progress dialog and shows the error.
 */
package za.co.immedia.alchemy.ui.login

import android.content.Context
import rx.Observable
import za.co.immedia.alchemy.network.NetworkManager
import za.co.immedia.alchemy.ui.login.interfaces.LoginPresenter
import za.co.immedia.alchemy.ui.login.interfaces.LoginView
import za.co.immedia.alchemy.utils.Device

/** A registered number goes on to its code; a new one to sign-up. */
class LoginPresenterImpl(private val view: LoginView, private val networkManager: NetworkManager) : LoginPresenter {

    /**
     * Hands the registered flag to the view as it is. The dialog and the next step are left to the
     * view's userExistStatus.
     */
    override fun checkUserExist(countryCode: String?, phoneNumber: String?, deviceServiceType: String?) =
        call(networkManager.getRegistrationStatus(countryCode, phoneNumber)) {
            view.userExistStatus(countryCode, phoneNumber, it.registered)
        }

    override fun requestCellphoneNumberRegistrationStatus(
        countryCode: String?, phoneNumber: String?, deviceServiceType: String?, username: String?, password: String?
    ) = call(networkManager.getRegistrationStatus(countryCode, phoneNumber)) {
        view.hideProgressDialog()
        // The code screen gets country code and number joined with no separator, e.g. "27" and
        // "821234567" give "27821234567". Sign-up gets them apart, with a null username and token
        // and an empty password.
        if (it.registered) view.navigateToOtpView(countryCode + phoneNumber, username, password, null)
        else view.navigateToRegisterView(countryCode, phoneNumber, null, "", null)
    }

    /** Tells the backend which push service ("GMS", "HMS") reaches this device; without one there is nothing to tell. */
    override fun setPushToken(deviceServiceType: String?, context: Context?) {
        if (deviceServiceType == null || context == null) return
        // The success handler does nothing, so only a failure reaches the view.
        call(networkManager.registerPushDevice(Device.getId(context), deviceServiceType)) {}
    }

    override fun onLoginInit() = view.setupLoginView()

    /**
     * On the error path the progress dialog is hidden before the error shows, so a failed request
     * never leaves it up. The success path runs onResult alone, so a handler that needs the dialog
     * gone hides it itself.
     */
    private fun <T> call(observable: Observable<T>, onResult: (T) -> Unit) =
        view.compositeSubscription.call(observable, {
            view.hideProgressDialog()
            view.showErrorMessage(it)
        }, onResult)
}
