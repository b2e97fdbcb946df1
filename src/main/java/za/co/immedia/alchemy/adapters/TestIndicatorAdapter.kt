/*
 * Shows a fixed list of indicator strings as plain one-line rows; the list is given at
 * construction and nothing here changes it.
 */
package za.co.immedia.alchemy.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The legend of the test indicators, one line each. */
class TestIndicatorAdapter(private val indicators: List<String>) : RecyclerView.Adapter<TestIndicatorAdapter.ViewHolder>() {

    /**
     * The root of the built-in one-line layout is a TextView, so this cast holds.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.text.text = indicators[position]
    }

    override fun getItemCount() = indicators.size

    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)
}
