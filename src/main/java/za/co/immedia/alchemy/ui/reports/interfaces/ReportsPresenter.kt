package za.co.immedia.alchemy.ui.reports.interfaces

import rx.subscriptions.CompositeSubscription

interface ReportsPresenter {
    /** The user's recent reports, one a patient; a non-empty query searches them instead. */
    fun fetchRecentReports(compositeSubscription: CompositeSubscription, query: String)
}
