package za.co.immedia.alchemy.subscriptions.iap

/** Told whether the user holds an active subscription. */
fun interface OnCheckSubscriptionListener {
    fun onSubscriptionChecked(subscribed: Boolean)
}
