/*
 * Callbacks for the support page: dialogs, the send outcome, a loading indicator and the category
 * list.
 */
package za.co.immedia.alchemy.ui.support.interfaces

import za.co.immedia.alchemy.models.SupportCategories

interface SupportView {
    fun showDialog(message: String, isError: Boolean)
    fun onSuccess()
    fun onError(e: Throwable)
    fun showLoadingIndicator()
    fun dismissLoadingIndicator()
    fun initCategories(categories: List<SupportCategories>)
}
