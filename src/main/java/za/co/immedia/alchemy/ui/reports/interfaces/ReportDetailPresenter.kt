/*
 * Contract for loading one report's detail under a composite subscription that the caller owns.
 */
package za.co.immedia.alchemy.ui.reports.interfaces

import rx.subscriptions.CompositeSubscription

interface ReportDetailPresenter {
    fun fetchReportDetail(compositeSubscription: CompositeSubscription, reportId: String)
}
