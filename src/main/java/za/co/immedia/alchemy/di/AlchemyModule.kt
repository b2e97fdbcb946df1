/*
 * Supplies the shared services that the screens' components inject: Gson, settings, the network
 * layer, user account, analytics, resources and subscriptions, all built from the one Context
 * passed in.
 */
package za.co.immedia.alchemy.di

import android.content.Context
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import rx.subscriptions.CompositeSubscription
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.factory.GsonFactory
import za.co.immedia.alchemy.interactors.UserAccountInteractorImpl
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor
import za.co.immedia.alchemy.network.NetworkManager
import za.co.immedia.alchemy.utils.ResourceHelper
import za.co.immedia.alchemy.utils.settings.SettingsHelper
import za.co.immedia.android.analytics.AnalyticsTracker
import za.co.immedia.helperkit.helper.AnalyticsHelper

/**
 * Application-level bindings, built with the context of whoever builds the component. Nothing is
 * scoped, so each component gets its own instances; CompositeSubscription is new on every request.
 */
@Module
class AlchemyModule(private val context: Context?) {

    /**
     * If the module was built with null, the first request that needs a Context fails with
     * NullPointerException. Every Context-taking provider below goes through this one.
     */
    @Provides
    fun provideContext(): Context = context!!

    @Provides
    fun provideGson(): Gson = GsonFactory.getInstance()

    @Provides
    fun provideSettingsHelper(context: Context, gson: Gson): SettingsHelper = SettingsHelper(context, gson)

    /**
     * Builds its own SettingsHelper instead of taking the provided one, so the network layer and
     * injected callers hold separate instances. The base address comes from the base_url string
     * resource.
     */
    @Provides
    fun provideNetworkManager(context: Context, gson: Gson): NetworkManager =
        NetworkManager(context.getString(R.string.base_url), gson, SettingsHelper(context, gson))

    @Provides
    fun provideUserAccountInteractor(): UserAccountInteractor = UserAccountInteractorImpl()

    /**
     * Returns whatever AnalyticsHelper holds; this module makes no tracker of its own.
     */
    @Provides
    fun provideAnalyticsTracker(): AnalyticsTracker = AnalyticsHelper.getAnalyticsTracker()

    @Provides
    fun provideResourceHelper(context: Context): ResourceHelper = ResourceHelper(context)

    @Provides
    fun provideCompositeSubscription(): CompositeSubscription = CompositeSubscription()
}
