package za.co.immedia.alchemy.models.servicedirectory

import android.os.Bundle
import androidx.core.os.bundleOf

/** A business listed in the service directory; latitude and longitude are blank where it has no location. */
data class ServiceDirectoryBusiness(
    val id: String = "",
    val name: String = "",
    val description: String = "",
    val address: String = "",
    val email: String = "",
    val phoneNumber: String = "",
    val website: String = "",
    val imageUrl: String? = null,
    val likes: Int = 0,
    val liked: Boolean = false,
    val businessLocation: BusinessLocation = BusinessLocation()
) {
    data class BusinessLocation(val latitude: String = "", val longitude: String = "") {
        fun isSet() = latitude.isNotBlank() && longitude.isNotBlank()
    }

    /** The arguments SDParentFragment.goToActionIntent reads for email, call, share and website. */
    fun actionArgs(): Bundle = bundleOf(
        "INTENT_CODE_BUSINESS_NAME" to name,
        "INTENT_CODE_BUSINESS_EMAIL" to email,
        "INTENT_CODE_BUSINESS_PHONE_NUMBER" to phoneNumber,
        "INTENT_CODE_BUSINESS_URL" to website,
        "INTENT_CODE_BUSINESS_ADDRESS" to address
    )
}
