/*
 * Lists live stations as single TextView rows and marks the one whose id equals selectedId with a
 * colour and the selected state. Taps go to the listener set by setStreamClickedListener, which
 * receives the station and its first stream's URL. setSelectedStreamBackground changes the mark
 * and redraws every row.
 */
package za.co.immedia.alchemy.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.rewind.model.LiveResponse

/** The live stations, one row each; a tap hands on the station and its first stream's URL. */
class LiveStreamListAdapter(private val liveResponses: List<LiveResponse>?) :
    RecyclerView.Adapter<LiveStreamListAdapter.ViewHolder>() {

    private var streamClickedListener: ((LiveResponse, String) -> Unit)? = null
    /**
     * Compared with each station's id whenever a row is bound.
     */
    private var selectedId: String? = null

    fun setStreamClickedListener(listener: (LiveResponse, String) -> Unit) {
        streamClickedListener = listener
    }

    /** Highlights the station with this id; any other value highlights none. */
    fun setSelectedStreamBackground(id: String?) {
        selectedId = id
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_live_stream, parent, false) as TextView)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null list never gets here: getItemCount gives 0 for it, so no row is bound.
        val response = liveResponses!![position]
        val selected = response.id == selectedId
        holder.name.text = response.name
        holder.name.isSelected = selected
        // Both branches set a colour, so a recycled row loses a highlight it no longer has.
        holder.name.setBackgroundColor(
            if (selected) ContextCompat.getColor(holder.name.context, R.color.live_stream_selected) else Color.TRANSPARENT
        )
        // The tap reads index 0, so each station needs at least one stream; a null URL is sent as
        // an empty string.
        holder.name.setOnClickListener { streamClickedListener?.invoke(response, response.streams[0].url ?: "") }
    }

    override fun getItemCount() = liveResponses?.size ?: 0

    class ViewHolder(val name: TextView) : RecyclerView.ViewHolder(name)
}
