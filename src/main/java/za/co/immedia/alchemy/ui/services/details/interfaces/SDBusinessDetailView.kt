/*
 * What the business page supplies: setters for the title, likes, address, description and image,
 * the business JSON, an error dialog, buttons to disable, the map dialog, and transitionTo, which
 * takes an action code with its bundle.
 */
package za.co.immedia.alchemy.ui.services.details.interfaces

import android.os.Bundle
import za.co.immedia.alchemy.models.servicedirectory.ServiceDirectoryBusiness

interface SDBusinessDetailView {
    fun setTitle(title: String)
    fun setLikesIcon(resource: Int)
    fun setLikeText(isLiked: Boolean, count: Int)
    fun setStreetAddress(streetAddress: String)
    fun setDescription(description: String)
    fun setDisplayImage(url: String?)
    fun getBusinessDetailString(): String?
    fun showAlertDialog(title: String, message: String)
    fun transitionTo(requestCode: Int, bundle: Bundle)
    fun disableWebsiteButton()
    fun disableLocationButton()
    fun openMapDialog(serviceDirectoryBusiness: ServiceDirectoryBusiness)
}
