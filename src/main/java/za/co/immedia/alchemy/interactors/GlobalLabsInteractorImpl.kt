/*
 * Each call to GlobalLabsNetworkManager is wrapped so that it is subscribed on the IO scheduler
 * and delivers its results on the Android main thread. isLoginRequired sorts failures by their
 * HTTP status. The CompositeSubscription provider is accepted but never kept.
 */
package za.co.immedia.alchemy.interactors

import javax.inject.Provider
import retrofit.RetrofitError
import retrofit.client.Response
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import za.co.immedia.alchemy.interactors.interfaces.GlobalLabsInteractor
import za.co.immedia.alchemy.models.reports.GlobalLabsReport
import za.co.immedia.alchemy.models.reports.GlobalLabsReportsResponse
import za.co.immedia.alchemy.models.reports.GlobalLabsToken
import za.co.immedia.alchemy.network.GlobalLabsNetworkManager

class GlobalLabsInteractorImpl(
    private val globalLabsNetworkManager: GlobalLabsNetworkManager,
    @Suppress("UNUSED_PARAMETER") compositeSubscriptionProvider: Provider<CompositeSubscription>
) : GlobalLabsInteractor {

    override fun signIn(username: String, password: String): Observable<GlobalLabsToken> =
        onMain(globalLabsNetworkManager.signIn(username, password))

    override fun fetchRecentReports(search: String) = onMain(globalLabsNetworkManager.getRecentReports(search))

    override fun fetchReportsHistory(reportId: String) = onMain(globalLabsNetworkManager.getReportsHistory(reportId))

    override fun fetchReportDetail(reportId: String) = onMain(globalLabsNetworkManager.getReportDetail(reportId))

    override fun fetchReportPDF(reportId: String): Observable<Response> = onMain(globalLabsNetworkManager.getReportPDF(reportId))

    /**
     * Looks for a RetrofitError first in the error itself and then in its cause. A status of 401
     * means sign-in is needed. An error with no response, or any other exception, gives null or
     * another status, so the result is false.
     */
    override fun isLoginRequired(error: Throwable): Boolean =
        ((error as? RetrofitError ?: error.cause as? RetrofitError)?.response?.status) == 401

    /**
     * subscribeOn puts the network work on the IO pool, and observeOn hands each result to the
     * main thread, so subscribers may touch views.
     */
    private fun <T> onMain(call: Observable<T>): Observable<T> =
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
