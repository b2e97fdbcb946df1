/*
 * Fills a card from either a stored user subscription or a store plan's details. Both overloads
 * build a title and a date string and pass them to one private step that sets the texts and makes
 * the card visible. The three child views are found once, after the layout is inflated into the
 * frame. The cancel view's taps go to whichever listener was set last.
 */
package za.co.immedia.alchemy.subscriptions.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.android.billingclient.api.SkuDetails
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.models.user.UserSubscription
import za.co.immedia.alchemy.utils.DateUtils

/** The card of the user's subscription: the plan, a date and a cancel button. Shown once filled. */
class SubscriptionCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val title: TextView
    private val date: TextView
    private val cancel: View

    init {
        inflate(context, R.layout.view_subscription_card, this)
        title = findViewById(R.id.subscription_card_title)
        date = findViewById(R.id.subscription_card_date)
        cancel = findViewById(R.id.subscription_card_cancel)
    }

    /**
     * The termination date's string form is read with the given pattern and written back as day,
     * short month name and year by DateUtils.
     */
    fun with(subscription: UserSubscription) = show(
        subscription.name,
        DateUtils.format(subscription.terminationDate.toString(), "yyyy-MM-dd'T'HH:mm:ss.SS", "dd MMM yyyy")
    )

    /**
     * The title joins the plan's title and price with a space, and the date is shown as given.
     */
    fun with(skuDetails: SkuDetails, date: String) = show("${skuDetails.title} ${skuDetails.price}", date)

    fun setOnClickCancelListener(listener: () -> Unit) = cancel.setOnClickListener { listener() }

    /**
     * Visibility is set last, so the card appears only once both texts are in place.
     */
    private fun show(plan: String?, date: String?) {
        title.text = plan
        this.date.text = date
        visibility = View.VISIBLE
    }
}
