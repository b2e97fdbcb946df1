/*
 * Builds the listings presenter from the view and image loader given at construction. The network
 * manager, resource helper, subscription set and Gson come from AlchemyModule in the same
 * component.
 */
package za.co.immedia.alchemy.di

import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import rx.subscriptions.CompositeSubscription
import za.co.immedia.alchemy.network.NetworkManager
import za.co.immedia.alchemy.ui.services.listings.SDListingsPresenterImpl
import za.co.immedia.alchemy.ui.services.listings.interfaces.SDListingsPresenter
import za.co.immedia.alchemy.ui.services.listings.interfaces.SDListingsView
import za.co.immedia.alchemy.utils.ImageLoader
import za.co.immedia.alchemy.utils.ResourceHelper
import za.co.immedia.android.analytics.AnalyticsTracker

/** The listing page's presenter, bound to the view and image loader the page hands in. */
@Module
class SDListingsModule(
    analyticsTracker: AnalyticsTracker?,
    private val view: SDListingsView,
    private val imageLoader: ImageLoader
) {
    /**
     * Unscoped, so each injection builds a new presenter, and each one receives a fresh
     * CompositeSubscription from AlchemyModule.
     */
    @Provides
    fun provideSDListingsPresenter(
        networkManager: NetworkManager,
        resourceHelper: ResourceHelper,
        compositeSubscription: CompositeSubscription,
        gson: Gson
    ): SDListingsPresenter = SDListingsPresenterImpl(view, networkManager, resourceHelper, compositeSubscription, gson, imageLoader)
}
