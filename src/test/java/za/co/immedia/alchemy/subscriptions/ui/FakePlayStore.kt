/*
 * Stands in for Google Play billing in tests by swapping the factory that SubscriptionProcessor
 * uses to build its billing client. install replaces SubscriptionProcessor.clientFactory with one
 * that builds the inner Client, and uninstall puts back the factory captured when this store was
 * constructed, so a test calls install before the code under test creates a client and uninstall
 * afterwards. Client answers connection, plan and purchase queries itself by posting to the main
 * looper, so those answers arrive only when a test idles that looper. launchBillingFlow is handed
 * to a client from the saved factory, and launches and purchaseQueries count calls for assertions.
 */
package za.co.immedia.alchemy.subscriptions.ui

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.PriceChangeConfirmationListener
import com.android.billingclient.api.PriceChangeFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import za.co.immedia.alchemy.subscriptions.iap.SubscriptionProcessor

/**
 * A Play Store for tests: it connects, offers [plans] and holds [owned] purchases (the only way a test
 * makes the user paid). A purchase flow goes to the real billing client, which cannot reach Play here.
 */
class FakePlayStore(private val plans: List<SkuDetails>, private val owned: List<Purchase>) {
    /**
     * Incremented on each launchBillingFlow call of any Client this store builds; tests compare it
     * after clicking a plan.
     */
    var launches = 0
    /**
     * Incremented synchronously on each queryPurchasesAsync call, before the answer is posted, so
     * it can be read before the looper is idled.
     */
    var purchaseQueries = 0
    /**
     * Captured at construction, so a second store constructed after this one is installed would
     * capture this store's factory rather than the original.
     */
    private val realFactory = SubscriptionProcessor.clientFactory

    fun install() {
        SubscriptionProcessor.clientFactory = SubscriptionProcessor.ClientFactory { context, listener -> Client(context, listener) }
    }

    fun uninstall() {
        SubscriptionProcessor.clientFactory = realFactory
    }

    private inner class Client(context: Context, listener: PurchasesUpdatedListener) : BillingClient() {
        /**
         * Built eagerly from the saved factory with the caller's PurchasesUpdatedListener, so the
         * delegated billing flow reports to the same listener.
         */
        private val real = realFactory.create(context, listener)
        private val main = Handler(Looper.getMainLooper())
        private val ok = BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build()
        private var connected = false

        override fun startConnection(listener: BillingClientStateListener) {
            // Posting keeps the callback asynchronous; connected becomes true, and isReady with
            // it, only once the main looper runs.
            main.post { connected = true; listener.onBillingSetupFinished(ok) }
        }

        override fun isReady() = connected
        override fun getConnectionState() = if (connected) ConnectionState.CONNECTED else ConnectionState.DISCONNECTED
        override fun endConnection() { connected = false }

        override fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) {
            // Answers with only the plans whose sku is in the requested list; an empty request
            // list gives an empty answer.
            main.post { listener.onSkuDetailsResponse(ok, plans.filter { it.sku in params.skusList }) }
        }

        override fun queryPurchasesAsync(skuType: String, listener: PurchasesResponseListener) {
            purchaseQueries++
            main.post { listener.onQueryPurchasesResponse(ok, owned) }
        }

        override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
            launches++
            return real.launchBillingFlow(activity, params)
        }

        override fun isFeatureSupported(feature: String) = ok
        /**
         * The synchronous query always throws, so code under test has to use queryPurchasesAsync.
         */
        override fun queryPurchases(skuType: String) = throw UnsupportedOperationException()
        /**
         * These listeners are never called, so code waiting on any of them gets no answer.
         */
        override fun acknowledgePurchase(p: AcknowledgePurchaseParams, l: AcknowledgePurchaseResponseListener) = Unit
        override fun consumeAsync(p: ConsumeParams, l: ConsumeResponseListener) = Unit
        override fun queryPurchaseHistoryAsync(t: String, l: PurchaseHistoryResponseListener) = Unit
        override fun launchPriceChangeConfirmationFlow(a: Activity, p: PriceChangeFlowParams, l: PriceChangeConfirmationListener) = Unit
    }

    companion object {
        /**
         * Builds details from JSON of type subs with an empty description; the price is kept as
         * the given text, such as R 49,99.
         */
        fun plan(sku: String, title: String, price: String) = SkuDetails(
            """{"productId":"$sku","type":"subs","title":"$title","description":"","price":"$price"}"""
        )

        /**
         * The JSON sets purchaseState 0 and acknowledged true, the token is t- followed by the
         * sku, and the signature is empty.
         */
        fun purchase(sku: String, time: Long) = Purchase(
            """{"productId":"$sku","purchaseTime":$time,"purchaseState":0,"purchaseToken":"t-$sku","acknowledged":true}""", ""
        )
    }
}
