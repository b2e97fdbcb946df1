/*
 * Wraps a Play Billing client bound to one Activity and reports every outcome through Listener
 * callbacks, not through return values. initialize must be called first and onConnected awaited,
 * because both queries throw unless the client is ready. Active subscriptions are found in two
 * asynchronous steps. First, purchased subscription purchases are grouped by product id. Then the
 * store's details for those ids are fetched and joined back to the purchase times. Purchases made
 * through the purchase flow arrive in onPurchasesUpdated, where purchased ones are acknowledged.
 * stop ends the connection.
 */
package za.co.immedia.alchemy.subscriptions.iap;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.subscriptions.iap.exceptions.NoSubscriptionsException;
import za.co.immedia.alchemy.subscriptions.iap.exceptions.SubscriptionProcessorException;
import za.co.immedia.alchemy.utils.FileLog;

/**
 * The app's subscriptions in Google Play Billing: the plans on sale, the user's active subscriptions
 * and the purchase flow. Results come back through the Listener.
 */
public class SubscriptionProcessor implements PurchasesUpdatedListener {

    /** Builds the store's billing client. */
    public interface ClientFactory {
        BillingClient create(Context context, PurchasesUpdatedListener listener);
    }

    /**
     * Static and replaceable so tests can supply their own client; the default enables pending
     * purchases, which the billing library requires before build.
     */
    @VisibleForTesting
    public static ClientFactory clientFactory = (context, listener) ->
            BillingClient.newBuilder(context).setListener(listener).enablePendingPurchases().build();

    /**
     * Every callback has an empty default, so a subclass overrides only those it needs.
     */
    public abstract static class Listener {
        public void onConnected() {
        }

        public void onDisconnected() {
        }

        /**
         * True when the update held at least one purchase in the PURCHASED state.
         */
        public void onPurchaseResult(boolean isPurchased) {
        }

        public void onAvailableSubscriptionsLoaded(List<SkuDetails> skuDetails) {
        }

        /** Also told when the store cannot be reached: no plan can be offered then. */
        public void onAvailableSubscriptionsLoadFailed(NoSubscriptionsException e) {
        }

        public void onActiveSubscriptionsLoaded(List<ActiveSubscription> subscriptions) {
        }
    }

    private final Activity activity;
    private final Listener listener;
    /**
     * Built in the constructor through clientFactory, with this object as the purchase listener.
     */
    private final BillingClient billingClient;

    public SubscriptionProcessor(Activity activity, Listener listener) {
        this.activity = activity;
        this.listener = listener;
        billingClient = clientFactory.create(activity, this);
    }

    public void initialize() {
        // Returns at once; a callback below reports the outcome later.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult result) {
                if (result.getResponseCode() == BillingResponseCode.OK) {
                    listener.onConnected();
                } else {
                    // A failed setup is reported as a load failure rather than onDisconnected, and
                    // onConnected is not called then.
                    listener.onAvailableSubscriptionsLoadFailed(new NoSubscriptionsException(
                            "Store unavailable (" + result.getResponseCode() + "): " + result.getDebugMessage()));
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Reports the loss of an established connection; nothing here reconnects.
                listener.onDisconnected();
            }
        });
    }

    public void retrieveSubscriptions() throws SubscriptionProcessorException {
        ensureReady();
        // The plans offered come from the app's string array resource, so that resource is where
        // they change.
        String[] productIds = activity.getResources().getStringArray(R.array.subscription_product_ids);
        querySkuDetails(Arrays.asList(productIds), (result, skuDetails) -> {
            // A null or empty list counts as failure just like a non-OK code, so
            // onAvailableSubscriptionsLoaded always gets at least one plan.
            if (result.getResponseCode() == BillingResponseCode.OK && skuDetails != null && !skuDetails.isEmpty()) {
                listener.onAvailableSubscriptionsLoaded(skuDetails);
            } else {
                listener.onAvailableSubscriptionsLoadFailed(new NoSubscriptionsException(
                        "No subscription plans (" + result.getResponseCode() + "): " + result.getDebugMessage()));
            }
        });
    }

    /** Loads the purchased subscriptions; an error from the store counts as none. */
    public void checkActiveSubscriptions() throws SubscriptionProcessorException {
        ensureReady();
        billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, (result, purchases) -> {
            Map<String, Purchase> purchasesBySku = new HashMap<>();
            for (Purchase purchase : purchases) {
                // Only PURCHASED entries count, so pending ones are skipped. A purchase covering
                // several products is entered under each, and a product bought twice keeps the
                // last purchase seen.
                if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) continue;
                for (String sku : purchase.getSkus()) purchasesBySku.put(sku, purchase);
            }
            // With nothing purchased, the details query is skipped and an empty list is reported.
            if (purchasesBySku.isEmpty()) {
                listener.onActiveSubscriptionsLoaded(new ArrayList<>());
                return;
            }
            // Second step: purchases of products a and b give one details query for [a, b] and at
            // most two ActiveSubscription entries.
            querySkuDetails(new ArrayList<>(purchasesBySku.keySet()), (detailsResult, skuDetails) -> {
                List<ActiveSubscription> subscriptions = new ArrayList<>();
                // Products for which the store returns no details are left out, since each entry
                // needs its SkuDetails.
                if (skuDetails != null) {
                    for (SkuDetails details : skuDetails) {
                        // The billing library gives the purchase time in milliseconds since the
                        // epoch.
                        long purchaseTime = purchasesBySku.get(details.getSku()).getPurchaseTime();
                        subscriptions.add(new ActiveSubscription(details.getSku(), purchaseTime, details));
                    }
                }
                listener.onActiveSubscriptionsLoaded(subscriptions);
            });
        });
    }

    /** Opens the store's purchase flow; the outcome arrives in onPurchaseResult. */
    public void launchBillingFlow(SkuDetails skuDetails) {
        billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build());
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult result, @Nullable List<Purchase> purchases) {
        // Starts false, so a cancelled flow, an error code or a null list reports not purchased.
        boolean purchased = false;
        if (result.getResponseCode() == BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) continue;
                purchased = true;
                // The store refunds a subscription that is not acknowledged.
                if (!purchase.isAcknowledged()) {
                    // Acknowledged asynchronously, and the response code is only logged.
                    billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken()).build(),
                            ack -> FileLog.d("Purchase acknowledged: {}", ack.getResponseCode()));
                }
            }
        }
        // Called once per update, after the acknowledgements are requested but without waiting for
        // them to finish.
        listener.onPurchaseResult(purchased);
    }

    public void stop() {
        // After this isReady is false, so this processor's later queries throw from ensureReady.
        billingClient.endConnection();
    }

    private void querySkuDetails(List<String> skus, SkuDetailsResponseListener responseListener) {
        // Always queries subscriptions, never one-time products.
        billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder()
                .setSkusList(skus).setType(BillingClient.SkuType.SUBS).build(), responseListener);
    }

    private void ensureReady() throws SubscriptionProcessorException {
        // Checked before each query, so callers get an exception rather than an error callback
        // from the store.
        if (!billingClient.isReady()) {
            throw new SubscriptionProcessorException("Not connected to the store");
        }
    }
}
