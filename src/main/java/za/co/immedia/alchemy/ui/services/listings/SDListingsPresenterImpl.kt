/*
 * Follows the same flow as the categories page, for one category's businesses: they are fetched on
 * the io scheduler, handled on the main thread, and only on success handed to the view along with
 * this presenter as the search listener. The adapter's three callbacks each route a tap. A tapped
 * row becomes the business as JSON. The call icon becomes code 2 with the business's action
 * bundle, the same code the detail page uses for a call. The location icon becomes the map dialog.
 */
package za.co.immedia.alchemy.ui.services.listings

import androidx.appcompat.widget.SearchView
import com.google.gson.Gson
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.adapters.SDListingsAdapter
import za.co.immedia.alchemy.network.NetworkManager
import za.co.immedia.alchemy.ui.services.listings.interfaces.SDListingsPresenter
import za.co.immedia.alchemy.ui.services.listings.interfaces.SDListingsView
import za.co.immedia.alchemy.utils.ImageLoader
import za.co.immedia.alchemy.utils.ResourceHelper

/**
 * Loads a category's businesses into the list; the search box filters them by name. A row opens the
 * business (handed on as JSON), its call and location icons the call dialog and the map.
 */
class SDListingsPresenterImpl(
    private val view: SDListingsView,
    private val networkManager: NetworkManager,
    private val resourceHelper: ResourceHelper,
    private val subscriptions: CompositeSubscription,
    private val gson: Gson,
    imageLoader: ImageLoader
) : SDListingsPresenter, SearchView.OnQueryTextListener {

    private val adapter = SDListingsAdapter(imageLoader,
        { view.transitionTo(gson.toJson(it)) },
        { view.transitionTo(2, it.actionArgs()) },
        { view.openMapDialog(it) })

    override fun fetchBusinesses(categoryId: String?) {
        view.startRefreshLoader()
        // A null category id is sent as an empty string.
        subscriptions.add(networkManager.getServiceDirectoryBusinesses(categoryId.orEmpty())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                adapter.setBusinesses(it)
                view.setAdapter(adapter)
                view.setOnQueryTextListener(this)
                showList()
                view.stopRefreshLoader()
            }, {
                view.stopRefreshLoader()
                view.showAlertDialog(resourceHelper.getString(R.string.service_directory_error), it.message.orEmpty())
            }))
    }

    /**
     * Submit filters like typing; returning true tells SearchView the query was handled.
     */
    override fun onQueryTextSubmit(query: String?) = onQueryTextChange(query)

    override fun onQueryTextChange(newText: String?): Boolean {
        adapter.filter(newText)
        showList()
        return true
    }

    private fun showList() {
        // Exactly one of the two shows: 0 businesses gives the empty view, 2 gives the list.
        view.setEmptyViewVisibility(adapter.itemCount == 0)
        view.setRecyclerViewVisibility(adapter.itemCount > 0)
    }

    /**
     * clear ends pending requests and keeps the composite usable for a later fetch.
     */
    override fun onDetach() = subscriptions.clear()
}
