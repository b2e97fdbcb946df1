/*
 * Fills the business page, handles its six buttons and drops pending requests on detach.
 */
package za.co.immedia.alchemy.ui.services.details.interfaces

interface SDBusinessDetailPresenter {
    fun populateUI()
    fun onClickEmail()
    fun onClickCall()
    fun onClickShare()
    fun onClickLike()
    fun onClickWebsite()
    fun onClickLocation()
    fun onDetach()
}
