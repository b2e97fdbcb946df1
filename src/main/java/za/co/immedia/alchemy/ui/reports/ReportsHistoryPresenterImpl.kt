/*
 * Drives the report history screen with two requests, the patient's history and a report's PDF,
 * and refuses each with the login prompt when nobody is signed in. Each request takes a fresh
 * interactor and starts a loader, then stops it in both the success and the error path. History
 * failures show inline; PDF failures show a dialog.
 */
package za.co.immedia.alchemy.ui.reports

import javax.inject.Provider
import rx.subscriptions.CompositeSubscription
import za.co.immedia.alchemy.interactors.interfaces.GlobalLabsInteractor
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor
import za.co.immedia.alchemy.ui.reports.interfaces.ReportHistoryView
import za.co.immedia.alchemy.ui.reports.interfaces.ReportsHistoryPresenter

class ReportsHistoryPresenterImpl(
    private val view: ReportHistoryView,
    private val globalLabsInteractorProvider: Provider<GlobalLabsInteractor>,
    private val userAccountInteractor: UserAccountInteractor
) : ReportsHistoryPresenter {

    /**
     * False until the first non-empty history arrives, then true for good, so the view sees
     * isRefresh false only with its first list; empty responses leave it unchanged.
     */
    private var loaded = false

    override fun fetchReportsHistory(compositeSubscription: CompositeSubscription, reportId: String) {
        if (!userAccountInteractor.isUserSignedIn()) {
            view.showLoginRequired()
            return
        }
        val interactor = globalLabsInteractorProvider.get()
        view.startRefreshLoader()
        compositeSubscription.add(interactor.fetchReportsHistory(reportId).subscribe({ response ->
            view.stopRefreshLoader()
            // Called on every success: 0 requests shows the empty view and leaves the list as it
            // is, while 3 requests hides it and updates the list.
            view.showEmptyView(response.requests.isEmpty())
            if (response.requests.isNotEmpty()) {
                view.updatePatientReportHistory(response, loaded)
                loaded = true
            }
        }, { error ->
            view.stopRefreshLoader()
            if (interactor.isLoginRequired(error)) view.showLoginRequired() else view.showError(error.message.orEmpty())
        }))
    }

    override fun fetchReportDetailForPDF(compositeSubscription: CompositeSubscription, reportId: String, share: Boolean) {
        if (!userAccountInteractor.isUserSignedIn()) {
            view.showLoginRequired()
            return
        }
        val interactor = globalLabsInteractorProvider.get()
        view.startPagingLoader()
        compositeSubscription.add(interactor.fetchReportPDF(reportId).subscribe({ response ->
            view.stopPagingLoader()
            view.showPDF(response, reportId, share)
        }, { error ->
            view.stopPagingLoader()
            if (interactor.isLoginRequired(error)) view.showLoginRequired() else view.showErrorDialog(error.message.orEmpty())
        }))
    }
}
