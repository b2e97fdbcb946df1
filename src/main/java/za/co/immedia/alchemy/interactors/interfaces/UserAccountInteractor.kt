/*
 * Sign-in state and the current user, where there is one.
 */
package za.co.immedia.alchemy.interactors.interfaces

import za.co.immedia.alchemy.models.user.UserResponse

/** Who is signed in. */
interface UserAccountInteractor {
    fun isUserSignedIn(): Boolean
    fun getUser(): UserResponse?
}
