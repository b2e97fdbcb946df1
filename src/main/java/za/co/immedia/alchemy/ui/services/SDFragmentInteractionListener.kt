package za.co.immedia.alchemy.ui.services

import android.os.Bundle

/** How the service directory's pages ask their parent to move between them and to start actions. */
interface SDFragmentInteractionListener {
    fun goToBusiness(businessDetail: String)
    fun goToCategory(categoryId: String, name: String)
    fun goToActionIntent(intentCode: Int, args: Bundle)
    fun getCategoryId(): String?
    fun getBusinessDetail(): String?
    fun onChildFragmentBackPress(currentPage: Int)
}
