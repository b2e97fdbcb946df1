/*
 * Lists one patient's lab requests, each with its lab number and last-update text, and shades the
 * row whose lab number equals selectedLabNumber. The list comes from the secondary constructor or
 * from setHistoryItems, and clearReportHistory empties it; each redraws everything. A tap hands
 * the whole list and the row's position to the interactor, and does nothing until one is set.
 */
package za.co.immedia.alchemy.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.models.reports.GlobalLabsReport
import za.co.immedia.alchemy.models.reports.GlobalLabsReportsResponse

/** A patient's requests: lab number and last update; the row of selectedLabNumber is highlighted. */
class PatientHistoryAdapter() : RecyclerView.Adapter<PatientHistoryAdapter.ViewHolder>() {

    /**
     * Starts empty, so the no-argument constructor gives zero rows. Lists passed in are stored by
     * reference, not copied.
     */
    private var requests: MutableList<GlobalLabsReport> = ArrayList()
    private var selectedLabNumber: String? = null
    private var interactor: PatientHistoryInteractor? = null

    constructor(response: GlobalLabsReportsResponse, selectedLabNumber: String?) : this() {
        requests = response.requests
        this.selectedLabNumber = selectedLabNumber
    }

    interface PatientHistoryInteractor {
        fun onHistoryReportClicked(globalLabsReport: MutableList<GlobalLabsReport>?, position: Int)
    }

    fun setHistoryAdapterInteractor(interactor: PatientHistoryInteractor) {
        this.interactor = interactor
    }

    fun setHistoryItems(requests: MutableList<GlobalLabsReport>) {
        this.requests = requests
        notifyDataSetChanged()
    }

    fun clearReportHistory() {
        requests = ArrayList()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val report = requests[position]
        val context = holder.itemView.context
        holder.labNumber.text = context.getString(R.string.report_lab_number, report.labNumber)
        holder.date.text = report.lastUpdatedString
        // A colour of 0 is fully transparent, so unselected rows drop a shade left from recycling.
        holder.itemView.setBackgroundColor(if (report.labNumber == selectedLabNumber)
            ContextCompat.getColor(context, R.color.report_selected_row) else 0)
        // The position is read at tap time, so it stays correct after rows move; it is -1 if the
        // row has left the adapter.
        holder.itemView.setOnClickListener { interactor?.onHistoryReportClicked(requests, holder.bindingAdapterPosition) }
    }

    override fun getItemCount() = requests.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val labNumber: TextView = view.findViewById(android.R.id.text1)
        val date: TextView = view.findViewById(android.R.id.text2)
    }
}
