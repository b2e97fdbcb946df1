/*
 * Shows service-directory categories as name-and-image tiles, narrowed by a search text.
 * setCategories stores the full list and reapplies the last query, and filter rebuilds the shown
 * list from it, so the two stay in step. Counting, binding and taps all use shown, not categories.
 */
package za.co.immedia.alchemy.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.models.servicedirectory.ServiceDirectoryCategory
import za.co.immedia.alchemy.utils.ImageLoader

/** The service directory's category grid; shows the categories whose name holds the search text. */
class SDCategoriesAdapter(
    private val imageLoader: ImageLoader,
    private val onSelected: (ServiceDirectoryCategory) -> Unit
) : RecyclerView.Adapter<SDCategoriesAdapter.Holder>() {

    private var categories = listOf<ServiceDirectoryCategory>()
    private var shown = listOf<ServiceDirectoryCategory>()
    /**
     * The last query, kept so a new category list arrives already filtered.
     */
    private var query: String? = null

    fun setCategories(categories: List<ServiceDirectoryCategory>) {
        this.categories = categories
        filter(query)
    }

    fun filter(query: String?) {
        this.query = query
        // A null or blank query shows all. Otherwise the match is case-insensitive on the trimmed
        // text, e.g. " lab " keeps "Pathology Labs".
        shown = categories.filter { query.isNullOrBlank() || it.name.contains(query.trim(), true) }
        notifyDataSetChanged()
    }

    override fun getItemCount() = shown.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_service_category, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val category = shown[position]
        holder.name.text = category.name
        imageLoader.loadImageCenterFit(holder.itemView.context, category.imageUrl, holder.image)
        // The tap hands on the category bound to this row, not a position, so it stays right after
        // a refilter.
        holder.itemView.setOnClickListener { onSelected(category) }
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.iv_category_image)
        val name: TextView = itemView.findViewById(R.id.tv_category_name)
    }
}
