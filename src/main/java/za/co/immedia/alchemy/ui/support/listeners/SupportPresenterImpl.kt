/*
 * Connects the support screen to its interactor. Each call shows the view's loading indicator,
 * then subscribes to the interactor's Observable on the IO scheduler. The result or error is
 * handled on the main thread, and the indicator is dismissed first in both cases. Every
 * subscription goes into the shared CompositeSubscription, so clearing it cancels work that is
 * still pending.
 */
package za.co.immedia.alchemy.ui.support.listeners

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import za.co.immedia.alchemy.interactors.interfaces.SupportInteractor
import za.co.immedia.alchemy.models.SupportRequest
import za.co.immedia.alchemy.ui.support.interfaces.SupportPresenter
import za.co.immedia.alchemy.ui.support.interfaces.SupportView

/** Loads the categories and sends the request off the main thread, with the view's indicator shown meanwhile. */
class SupportPresenterImpl(
    private val supportView: SupportView,
    private val supportInteractor: SupportInteractor,
    private val compositeSubscription: CompositeSubscription
) : SupportPresenter {

    override fun getSupportCategories() = load(supportInteractor.getSupportCategories()) { supportView.initCategories(it) }

    override fun sendSupportRequest(request: SupportRequest) =
        load(supportInteractor.sendSupportRequest(request)) { supportView.onSuccess() }

    private fun <T> load(observable: Observable<T>, onResult: (T) -> Unit) {
        supportView.showLoadingIndicator()
        compositeSubscription.add(observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                supportView.dismissLoadingIndicator()
                // For categories, each emitted value goes to initCategories. For a request, the
                // value is ignored and onSuccess runs once per emission.
                onResult(it)
            }, {
                supportView.dismissLoadingIndicator()
                supportView.onError(it)
            }))
    }
}
