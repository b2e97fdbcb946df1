/*
 * Loads the signed-in user's recent reports, or search results when a query is given, into the
 * reports view. Each call uses a fresh interactor and wraps the request in the refresh loader.
 * Errors needing login show the login prompt; others show their message.
 */
package za.co.immedia.alchemy.ui.reports

import javax.inject.Provider
import rx.subscriptions.CompositeSubscription
import za.co.immedia.alchemy.interactors.interfaces.GlobalLabsInteractor
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor
import za.co.immedia.alchemy.ui.reports.interfaces.ReportsPresenter
import za.co.immedia.alchemy.ui.reports.interfaces.ReportsView

class ReportsPresenterImpl(
    private val view: ReportsView,
    private val globalLabsInteractorProvider: Provider<GlobalLabsInteractor>,
    private val userAccountInteractor: UserAccountInteractor
) : ReportsPresenter {

    override fun fetchRecentReports(compositeSubscription: CompositeSubscription, query: String) {
        if (!userAccountInteractor.isUserSignedIn()) {
            view.showLoginRequired()
            return
        }
        val interactor = globalLabsInteractorProvider.get()
        // Fixed before the request, so an empty query routes reports to the priority listing and
        // "abc" routes them to the search list.
        val isSearch = query.isNotEmpty()
        view.startRefreshLoader()
        compositeSubscription.add(interactor.fetchRecentReports(query).subscribe({ reports ->
            view.stopRefreshLoader()
            when {
                // The empty view is only ever shown here, with isSearch telling the view which
                // empty state it is; hiding it is left to the view.
                reports.isEmpty() -> view.showEmptyView(true, isSearch)
                isSearch -> view.showSearchPatientList(reports)
                else -> view.updateReportListingForPriority(reports)
            }
        }, { error ->
            view.stopRefreshLoader()
            if (interactor.isLoginRequired(error)) view.showLoginRequired() else view.showError(error.message.orEmpty())
        }))
    }
}
