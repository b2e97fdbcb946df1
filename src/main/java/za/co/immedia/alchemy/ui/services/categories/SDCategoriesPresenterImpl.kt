/*
 * Fetches the categories on the io scheduler and handles them on the main thread. Only a
 * successful load hands the view the adapter and registers this presenter as the search listener.
 * Each search then filters that adapter and resets which of the empty view and the list is shown.
 * A tapped category goes to the view by id and name, and onDetach drops pending requests.
 */
package za.co.immedia.alchemy.ui.services.categories

import androidx.appcompat.widget.SearchView
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.adapters.SDCategoriesAdapter
import za.co.immedia.alchemy.network.NetworkManager
import za.co.immedia.alchemy.ui.services.categories.interfaces.SDCategoriesPresenter
import za.co.immedia.alchemy.ui.services.categories.interfaces.SDCategoriesView
import za.co.immedia.alchemy.utils.ImageLoader
import za.co.immedia.alchemy.utils.ResourceHelper

/** Loads the categories from the backend into the grid; the search box filters them by name. */
class SDCategoriesPresenterImpl(
    private val view: SDCategoriesView,
    private val networkManager: NetworkManager,
    private val resourceHelper: ResourceHelper,
    private val subscriptions: CompositeSubscription,
    imageLoader: ImageLoader
) : SDCategoriesPresenter, SearchView.OnQueryTextListener {

    private val adapter = SDCategoriesAdapter(imageLoader) { view.transitionTo(it.id, it.name) }

    override fun fetchServiceDirectoryCategories() {
        view.startRefreshLoader()
        subscriptions.add(networkManager.getServiceDirectoryCategories()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                adapter.setCategories(it)
                view.setAdapter(adapter)
                // Registered only on success, so a failed first load leaves the search box without
                // this listener.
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
        // Exactly one of the two is visible: 0 items shows the empty view, 5 items shows the list.
        view.setEmptyViewVisibility(adapter.itemCount == 0)
        view.setRecyclerViewVisibility(adapter.itemCount > 0)
    }

    /**
     * clear unsubscribes every pending request but leaves the composite usable, so fetching again
     * after detach still works.
     */
    override fun onDetach() = subscriptions.clear()
}
