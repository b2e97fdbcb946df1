/*
 * Supplies the support screen's presenter. The view passed to the constructor is exposed as a
 * binding and combined with an interactor wrapping NetworkManager and a CompositeSubscription to
 * build SupportPresenterImpl, which the SupportPresenter binding then returns.
 */
package za.co.immedia.alchemy.di

import dagger.Module
import dagger.Provides

import rx.subscriptions.CompositeSubscription

import za.co.immedia.alchemy.di.annotations.ActivityScope
import za.co.immedia.alchemy.interactors.interfaces.SupportInteractor
import za.co.immedia.alchemy.interactors.interfaces.SupportInteractorImpl
import za.co.immedia.alchemy.network.NetworkManager
import za.co.immedia.alchemy.ui.support.interfaces.SupportPresenter
import za.co.immedia.alchemy.ui.support.interfaces.SupportView
import za.co.immedia.alchemy.ui.support.listeners.SupportPresenterImpl

@Module
class SupportModule(private val supportView: SupportView) {

    @Provides
    internal fun providesSupportView(): SupportView = supportView

    @Provides
    internal fun providesSupportInteractor(networkManager: NetworkManager): SupportInteractor = SupportInteractorImpl(networkManager)

    @Provides
    internal fun providesSupportPresenter(supportPresenter: SupportPresenterImpl): SupportPresenter =
            supportPresenter

    @Provides
    @ActivityScope
    internal fun provideSupportPresenterImpl(supportView: SupportView, supportInteractor: SupportInteractor, compositeSubscription: CompositeSubscription): SupportPresenterImpl {
        return SupportPresenterImpl(supportView, supportInteractor, compositeSubscription)
    }
}
