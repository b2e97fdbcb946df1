/*
 * Parses the business that the view holds as a JSON string and fills the detail page from it.
 * populateUI must run first, since every click handler reads the lateinit business and throws
 * before it is set. Email, call, share and website clicks send a code and the business's action
 * bundle to the view, and location opens the map dialog. A like goes to the backend, whose reply
 * replaces the business.
 */
package za.co.immedia.alchemy.ui.services.details

import com.google.gson.Gson
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.models.servicedirectory.ServiceDirectoryBusiness
import za.co.immedia.alchemy.network.NetworkManager
import za.co.immedia.alchemy.ui.services.details.interfaces.SDBusinessDetailPresenter
import za.co.immedia.alchemy.ui.services.details.interfaces.SDBusinessDetailView
import za.co.immedia.alchemy.utils.ResourceHelper

/**
 * Shows the business the view was handed (as JSON) and turns its action buttons into the parent's
 * action codes (1 email, 2 call, 3 share, 4 website); a like is toggled on the backend.
 */
class SDBusinessDetailPresenterImpl(
    private val view: SDBusinessDetailView,
    private val networkManager: NetworkManager,
    private val resourceHelper: ResourceHelper,
    private val subscriptions: CompositeSubscription,
    private val gson: Gson
) : SDBusinessDetailPresenter {

    private lateinit var business: ServiceDirectoryBusiness

    override fun populateUI() {
        business = gson.fromJson(view.getBusinessDetailString(), ServiceDirectoryBusiness::class.java)
        view.setTitle(business.name)
        showLikes()
        view.setStreetAddress(business.address)
        view.setDescription(business.description)
        view.setDisplayImage(business.imageUrl)
        // A blank website disables its button, and onClickWebsite checks for blank again, so a
        // click then sends nothing.
        if (business.website.isBlank()) view.disableWebsiteButton()
        if (!business.businessLocation.isSet()) view.disableLocationButton()
    }

    private fun showLikes() {
        // With liked true the on icon shows; the text gets both the flag and the count.
        view.setLikesIcon(if (business.liked) R.drawable.ic_like_on else R.drawable.ic_like_off)
        view.setLikeText(business.liked, business.likes)
    }

    override fun onClickEmail() = view.transitionTo(1, business.actionArgs())

    override fun onClickCall() = view.transitionTo(2, business.actionArgs())

    override fun onClickShare() = view.transitionTo(3, business.actionArgs())

    override fun onClickWebsite() {
        if (business.website.isNotBlank()) view.transitionTo(4, business.actionArgs())
    }

    override fun onClickLocation() = view.openMapDialog(business)

    /**
     * Nothing changes locally until the backend answers; a failure leaves the old like state and
     * shows a dialog. Each tap sends its own request.
     */
    override fun onClickLike() {
        subscriptions.add(networkManager.likeServiceDirectoryBusiness(business.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                business = it
                // Only the like icon and text are redrawn from the returned business.
                showLikes()
            }, {
                view.showAlertDialog(resourceHelper.getString(R.string.service_directory_error), it.message.orEmpty())
            }))
    }

    override fun onDetach() = subscriptions.clear()
}
