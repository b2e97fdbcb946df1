package za.co.immedia.alchemy.subscriptions.iap

import com.android.billingclient.api.SkuDetails

/** A subscription the user holds in the store: its product id, when it was bought and its plan. */
class ActiveSubscription(val id: String?, val purchaseTime: Long, val skuDetails: SkuDetails)
