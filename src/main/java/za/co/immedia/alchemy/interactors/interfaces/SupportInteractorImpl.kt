/*
 * Passes both support calls straight to NetworkManager and returns its Observables unchanged, with
 * no scheduler set here.
 */
package za.co.immedia.alchemy.interactors.interfaces

import za.co.immedia.alchemy.models.SupportRequest
import za.co.immedia.alchemy.network.NetworkManager

class SupportInteractorImpl(private val networkManager: NetworkManager) : SupportInteractor {
    override fun getSupportCategories() = networkManager.getSupportCategories()

    override fun sendSupportRequest(request: SupportRequest) = networkManager.sendSupportRequest(request)
}
