/*
 * Lists reports one row per patient, with the name above the lab number and last-update text.
 * setReports replaces the contents with a copy of the given list, and clearReports empties them
 * and resets the search flag. A tap logs a report-open analytics event, then passes the report and
 * isFromSearch to the interactor.
 */
package za.co.immedia.alchemy.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.models.reports.GlobalLabsReport
import za.co.immedia.android.analytics.AnalyticsTracker

/** The recent reports (or search results), one row a patient: name, lab number and last update. */
class ReportsAdapter(private val analyticsTracker: AnalyticsTracker) : RecyclerView.Adapter<ReportsAdapter.ViewHolder>() {

    /**
     * Owned by the adapter: setReports copies into it, so later changes to the caller's list do
     * not reach the rows.
     */
    private val reports = ArrayList<GlobalLabsReport>()
    private var interactor: ReportsAdapterInteractor? = null
    /**
     * Only handed back on taps, telling the interactor whether the rows are search results;
     * clearReports sets it back to false.
     */
    private var isFromSearch = false

    interface ReportsAdapterInteractor {
        fun onItemSelected(report: GlobalLabsReport, isFromSearch: Boolean)
    }

    fun setReportsAdapterInteractor(interactor: ReportsAdapterInteractor, isFromSearch: Boolean) {
        this.interactor = interactor
        this.isFromSearch = isFromSearch
    }

    fun setIsFromSearch(isFromSearch: Boolean) {
        this.isFromSearch = isFromSearch
    }

    fun setReports(reports: MutableList<GlobalLabsReport>) {
        this.reports.clear()
        this.reports.addAll(reports)
        notifyDataSetChanged()
    }

    fun clearReports() {
        reports.clear()
        isFromSearch = false
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val report = reports[position]
        val context = holder.itemView.context
        holder.name.text = report.name
        holder.detail.text = context.getString(R.string.report_row_detail, report.labNumber, report.lastUpdatedString)
        holder.itemView.setOnClickListener {
            // The event is sent on every tap, even when no interactor is set.
            analyticsTracker.sendFirebaseEventAction(context.getString(R.string.event_reports), context.getString(R.string.event_report_open))
            interactor?.onItemSelected(report, isFromSearch)
        }
    }

    override fun getItemCount() = reports.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(android.R.id.text1)
        val detail: TextView = view.findViewById(android.R.id.text2)
    }
}
