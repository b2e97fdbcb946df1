/*
 * Contract for loading support categories and sending a support request.
 */
package za.co.immedia.alchemy.ui.support.interfaces

import za.co.immedia.alchemy.models.SupportRequest

interface SupportPresenter {
    fun getSupportCategories()
    fun sendSupportRequest(request: SupportRequest)
}
