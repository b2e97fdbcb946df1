/*
 * What the listings page supplies: adapter and search listener slots, a loader, an error dialog,
 * visibility switches, the map dialog and two transitionTo overloads, one taking a business as a
 * JSON string and the other an action code with its bundle.
 */
package za.co.immedia.alchemy.ui.services.listings.interfaces

import android.os.Bundle
import androidx.appcompat.widget.SearchView
import za.co.immedia.alchemy.adapters.SDListingsAdapter
import za.co.immedia.alchemy.models.servicedirectory.ServiceDirectoryBusiness

interface SDListingsView {
    fun setAdapter(sdListingsAdapter: SDListingsAdapter)
    fun startRefreshLoader()
    fun stopRefreshLoader()
    fun transitionTo(businessDetail: String)
    fun transitionTo(requestCode: Int, extras: Bundle)
    fun showAlertDialog(title: String, message: String)
    fun setOnQueryTextListener(onQueryTextListener: SearchView.OnQueryTextListener)
    fun setEmptyViewVisibility(show: Boolean)
    fun setRecyclerViewVisibility(show: Boolean)
    fun openMapDialog(serviceDirectoryBusiness: ServiceDirectoryBusiness)
}
