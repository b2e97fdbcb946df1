/*
 * Holds a category's businesses in full plus a filtered list for display. setBusinesses stores the
 * list and reapplies the last query, filter rebuilds the shown list and redraws, and rows always
 * bind from the shown one. Each row wires three callbacks: the row opens the business, one icon
 * calls it and the other shows it on the map.
 */
package za.co.immedia.alchemy.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.models.servicedirectory.ServiceDirectoryBusiness
import za.co.immedia.alchemy.utils.ImageLoader

/**
 * A category's businesses; shows those whose name holds the search text. A row opens the business,
 * its icons call it and show it on the map (the map icon is hidden for a business without a location).
 */
class SDListingsAdapter(
    private val imageLoader: ImageLoader,
    private val onSelected: (ServiceDirectoryBusiness) -> Unit,
    private val onCall: (ServiceDirectoryBusiness) -> Unit,
    private val onMap: (ServiceDirectoryBusiness) -> Unit
) : RecyclerView.Adapter<SDListingsAdapter.Holder>() {

    private var businesses = listOf<ServiceDirectoryBusiness>()
    private var shown = listOf<ServiceDirectoryBusiness>()
    /**
     * Remembered so a new business list comes in filtered by the current search.
     */
    private var query: String? = null

    fun setBusinesses(businesses: List<ServiceDirectoryBusiness>) {
        this.businesses = businesses
        filter(query)
    }

    fun filter(query: String?) {
        this.query = query
        // A null or blank query keeps every business. Otherwise the match is a case-insensitive
        // contains on the trimmed text, so "CLINIC " matches "City Clinic".
        shown = businesses.filter { query.isNullOrBlank() || it.name.contains(query.trim(), true) }
        notifyDataSetChanged()
    }

    override fun getItemCount() = shown.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_service_business, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val business = shown[position]
        holder.name.text = business.name
        holder.address.text = business.address
        imageLoader.loadImageCenterFit(holder.itemView.context, business.imageUrl, holder.image)
        holder.itemView.setOnClickListener { onSelected(business) }
        holder.call.setOnClickListener { onCall(business) }
        // Set on every bind because a recycled row keeps the previous business's visibility. The
        // listener is attached either way, but a gone view takes no taps.
        holder.location.visibility = if (business.businessLocation.isSet()) View.VISIBLE else View.GONE
        holder.location.setOnClickListener { onMap(business) }
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.iv_business_image)
        val name: TextView = itemView.findViewById(R.id.tv_business_name)
        val address: TextView = itemView.findViewById(R.id.tv_business_address)
        val call: View = itemView.findViewById(R.id.iv_business_call)
        val location: View = itemView.findViewById(R.id.iv_business_location)
    }
}
