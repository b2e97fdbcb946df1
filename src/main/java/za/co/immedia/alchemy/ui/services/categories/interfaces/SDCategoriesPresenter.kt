/*
 * Starts the category load and stops its pending requests when the page detaches.
 */
package za.co.immedia.alchemy.ui.services.categories.interfaces

interface SDCategoriesPresenter {
    fun fetchServiceDirectoryCategories()
    fun onDetach()
}
