/*
 * signIn saves the access token and user, and signOut clears them along with the lab token that
 * OtpFragment saves. Each call builds a fresh SettingsHelper from the given context, and both
 * write the same places.
 */
package za.co.immedia.alchemy.ui.login

import android.content.Context
import za.co.immedia.alchemy.factory.GsonFactory
import za.co.immedia.alchemy.models.user.ApplicationUser
import za.co.immedia.alchemy.models.user.SignInResponse
import za.co.immedia.alchemy.utils.settings.SettingsHelper
import za.co.immedia.helperkit.helper.AppHelper
import za.co.immedia.helperkit.model.CosmosUser

/** Opens and closes the user's session: SettingsHelper keeps it, AppHelper holds its user while the app runs. */
object Session {

    fun signIn(context: Context, signIn: SignInResponse, cosmosUser: CosmosUser?) {
        SettingsHelper(context, GsonFactory.getInstance()).applicationUser = ApplicationUser(signIn.accessToken, signIn.user)
        AppHelper.getInstance().userInstance = signIn.user
        // A null news account leaves any earlier one in place; only signOut clears it.
        cosmosUser?.let { AppHelper.getInstance().setCosmosUser(context, it) }
    }

    fun signOut(context: Context) {
        SettingsHelper(context, GsonFactory.getInstance()).apply {
            applicationUser = null
            globalLabsAuthToken = null
        }
        AppHelper.getInstance().userInstance = null
        AppHelper.getInstance().setCosmosUser(context, null)
    }
}
