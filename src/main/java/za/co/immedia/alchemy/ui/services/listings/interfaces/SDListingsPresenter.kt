/*
 * Loads a category's businesses; onDetach drops pending requests.
 */
package za.co.immedia.alchemy.ui.services.listings.interfaces

interface SDListingsPresenter {
    fun fetchBusinesses(categoryId: String?)
    fun onDetach()
}
