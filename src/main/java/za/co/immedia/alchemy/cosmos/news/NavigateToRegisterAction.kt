/*
 * Callable that sends the user to the registration screen through the HomeActivity hosting the
 * given detail fragment.
 */
package za.co.immedia.alchemy.cosmos.news

import za.co.immedia.alchemy.ui.home.HomeActivity

class NavigateToRegisterAction (
    private val fragment: CosmosNewsDetailFragment
) : () -> Unit {

    override fun invoke() {
        // The isAdded check skips navigation after detachment, when requireActivity would throw.
        if (fragment.isAdded && fragment.requireActivity() != null) {
            (fragment.requireActivity() as HomeActivity).navigateToRegisterScreen()
        }
    }
}
