/*
 * Fetches a report's detail for the view once the user is signed in, taking a fresh interactor
 * from the provider on each call. Errors that the interactor flags as needing login show the login
 * prompt; others show their message, or empty text when there is none. The subscription goes into
 * the caller's composite, so the caller decides when it ends.
 */
package za.co.immedia.alchemy.ui.reports

import javax.inject.Provider
import rx.subscriptions.CompositeSubscription
import za.co.immedia.alchemy.interactors.interfaces.GlobalLabsInteractor
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor
import za.co.immedia.alchemy.ui.reports.interfaces.ReportDetailPresenter
import za.co.immedia.alchemy.ui.reports.interfaces.ReportDetailView

class ReportDetailPresenterImpl(
    private val view: ReportDetailView,
    private val globalLabsInteractorProvider: Provider<GlobalLabsInteractor>,
    private val userAccountInteractor: UserAccountInteractor
) : ReportDetailPresenter {

    override fun fetchReportDetail(compositeSubscription: CompositeSubscription, reportId: String) {
        if (!userAccountInteractor.isUserSignedIn()) {
            view.showLoginRequired()
            return
        }
        val interactor = globalLabsInteractorProvider.get()
        compositeSubscription.add(interactor.fetchReportDetail(reportId).subscribe({ view.showReportDetail(it) }, { error ->
            if (interactor.isLoginRequired(error)) view.showLoginRequired() else view.showError(error.message.orEmpty())
        }))
    }
}
