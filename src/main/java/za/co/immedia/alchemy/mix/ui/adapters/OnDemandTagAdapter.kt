/*
 * Shows each tag in its own TextView prefixed with "#". The list is fixed at construction and is
 * never notified of changes.
 */
package za.co.immedia.alchemy.mix.ui.adapters

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** An item's hashtags in a row. */
class OnDemandTagAdapter(private val tags: List<String>) : RecyclerView.Adapter<OnDemandTagAdapter.TagHolder>() {

    class TagHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    /**
     * setPadding takes pixels, so the 24 of right padding separates tags by 24 pixels.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TagHolder(TextView(parent.context).apply { setPadding(0, 0, 24, 0) })

    override fun onBindViewHolder(holder: TagHolder, position: Int) {
        // A tag "news" shows as "#news".
        holder.text.text = "#${tags[position]}"
    }

    override fun getItemCount() = tags.size
}
