/*
 * Reads the signed-in flag and the user object from the AppHelper singleton, casting the user to
 * UserResponse.
 */
package za.co.immedia.alchemy.interactors

import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor
import za.co.immedia.alchemy.models.user.UserResponse
import za.co.immedia.helperkit.helper.AppHelper

/** Reads the signed-in user that AppHelper holds. */
class UserAccountInteractorImpl : UserAccountInteractor {
    override fun isUserSignedIn(): Boolean = AppHelper.getInstance().userSignedIn

    /**
     * A null user gives null. A user object of another type makes the cast throw.
     */
    override fun getUser(): UserResponse? = AppHelper.getInstance().userInstance as UserResponse?
}
