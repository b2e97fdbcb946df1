/*
 * What the categories page supplies to its presenter: adapter and search listener slots, a loader,
 * an error dialog, navigation to a chosen category, and separate visibility switches for the empty
 * view and the list.
 */
package za.co.immedia.alchemy.ui.services.categories.interfaces

import androidx.appcompat.widget.SearchView
import za.co.immedia.alchemy.adapters.SDCategoriesAdapter

interface SDCategoriesView {
    fun setAdapter(sdCategoriesAdapter: SDCategoriesAdapter)
    fun startRefreshLoader()
    fun stopRefreshLoader()
    fun showAlertDialog(title: String, message: String)
    fun setOnQueryTextListener(onQueryTextListener: SearchView.OnQueryTextListener)
    fun transitionTo(id: String, categoryName: String)
    fun setEmptyViewVisibility(visibility: Boolean)
    fun setRecyclerViewVisibility(visibility: Boolean)
}
