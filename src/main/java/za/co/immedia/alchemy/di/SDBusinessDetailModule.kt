/*
 * Builds the business-detail presenter from the view given at construction. The network manager,
 * resource helper, subscription set and Gson come from AlchemyModule in the same component.
 */
package za.co.immedia.alchemy.di

import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import rx.subscriptions.CompositeSubscription
import za.co.immedia.alchemy.network.NetworkManager
import za.co.immedia.alchemy.ui.services.details.SDBusinessDetailPresenterImpl
import za.co.immedia.alchemy.ui.services.details.interfaces.SDBusinessDetailPresenter
import za.co.immedia.alchemy.ui.services.details.interfaces.SDBusinessDetailView
import za.co.immedia.alchemy.utils.ResourceHelper
import za.co.immedia.android.analytics.AnalyticsTracker

/** The business page's presenter, bound to the view the page hands in. */
@Module
class SDBusinessDetailModule(analyticsTracker: AnalyticsTracker?, private val view: SDBusinessDetailView) {
    /**
     * Unscoped, so each injection builds a new presenter, and each one gets a fresh
     * CompositeSubscription from AlchemyModule.
     */
    @Provides
    fun provideSDBusinessDetailPresenter(
        networkManager: NetworkManager,
        resourceHelper: ResourceHelper,
        compositeSubscription: CompositeSubscription,
        gson: Gson
    ): SDBusinessDetailPresenter = SDBusinessDetailPresenterImpl(view, networkManager, resourceHelper, compositeSubscription, gson)
}
