/*
 * Builds the categories presenter from the view and image loader given at construction. The
 * network manager, resource helper and subscription set come from AlchemyModule in the same
 * component.
 */
package za.co.immedia.alchemy.di

import dagger.Module
import dagger.Provides
import rx.subscriptions.CompositeSubscription
import za.co.immedia.alchemy.network.NetworkManager
import za.co.immedia.alchemy.ui.services.categories.SDCategoriesPresenterImpl
import za.co.immedia.alchemy.ui.services.categories.interfaces.SDCategoriesPresenter
import za.co.immedia.alchemy.ui.services.categories.interfaces.SDCategoriesView
import za.co.immedia.alchemy.utils.ImageLoader
import za.co.immedia.alchemy.utils.ResourceHelper
import za.co.immedia.android.analytics.AnalyticsTracker

/** The categories page's presenter, bound to the view and image loader the page hands in. */
@Module
class SDCategoriesModule(
    analyticsTracker: AnalyticsTracker?,
    private val view: SDCategoriesView,
    private val imageLoader: ImageLoader
) {
    /**
     * Unscoped, so each injection builds a new presenter with its own new CompositeSubscription.
     * Unlike the listings and detail presenters, this one is given no Gson.
     */
    @Provides
    fun provideSDCategoriesPresenter(
        networkManager: NetworkManager,
        resourceHelper: ResourceHelper,
        compositeSubscription: CompositeSubscription
    ): SDCategoriesPresenter = SDCategoriesPresenterImpl(view, networkManager, resourceHelper, compositeSubscription, imageLoader)
}
