package za.co.immedia.alchemy.ui.reports.interfaces

import rx.subscriptions.CompositeSubscription

interface ReportsHistoryPresenter {
    /** The history of the patient of the report reportId. */
    fun fetchReportsHistory(compositeSubscription: CompositeSubscription, reportId: String)
    fun fetchReportDetailForPDF(compositeSubscription: CompositeSubscription, reportId: String, share: Boolean)
}
