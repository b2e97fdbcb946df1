/*
 * Keeps the user's active store subscriptions in a process-wide singleton and answers whether any
 * exist. checkSubscription starts a one-off Check, which opens a SubscriptionProcessor and asks
 * for active subscriptions once connected. The Check stores the result in the singleton and
 * reports it to the caller at most once, ending the store connection as it does. Any failure on
 * the way is reported as not subscribed and leaves the stored list unchanged.
 */
package za.co.immedia.alchemy.subscriptions.iap;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import za.co.immedia.alchemy.subscriptions.iap.exceptions.NoSubscriptionsException;
import za.co.immedia.alchemy.subscriptions.iap.exceptions.SubscriptionProcessorException;
import za.co.immedia.alchemy.utils.FileLog;

/** The user's active subscriptions as last loaded from the store; the premium gates ask it. */
public class SubscriptionHelper {

    private static SubscriptionHelper instance;

    private List<ActiveSubscription> activeSubscriptions = new ArrayList<>();

    /**
     * Synchronized so that concurrent first calls share one instance.
     */
    public static synchronized SubscriptionHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SubscriptionHelper();
        }
        return instance;
    }

    public List<ActiveSubscription> getActiveSubscriptions() {
        return activeSubscriptions;
    }

    public void setActiveSubscriptions(List<ActiveSubscription> activeSubscriptions) {
        // Copies the list, so later changes to the caller's list do not alter what isSubscribed
        // sees.
        this.activeSubscriptions = new ArrayList<>(activeSubscriptions);
    }

    public boolean isSubscribed() {
        // Reflects only the last successful load and is false before any check.
        return !activeSubscriptions.isEmpty();
    }

    /** Asks the store for the user's subscriptions; a store that cannot be reached answers not subscribed. */
    public static void checkSubscription(Activity activity, OnCheckSubscriptionListener listener) {
        // Returns at once; the answer reaches the listener later through the Check's callbacks.
        new Check(activity, listener);
    }

    private static class Check extends SubscriptionProcessor.Listener {
        private final Activity activity;
        private final OnCheckSubscriptionListener listener;
        private final SubscriptionProcessor processor;
        /**
         * Guards answer so that a disconnect after a result, or any second callback, cannot report
         * twice.
         */
        private boolean answered;

        Check(Activity activity, OnCheckSubscriptionListener listener) {
            this.activity = activity;
            this.listener = listener;
            processor = new SubscriptionProcessor(activity, this);
            processor.initialize();
        }

        @Override
        public void onConnected() {
            try {
                // Throws when the client is not ready, and that becomes a not-subscribed answer.
                processor.checkActiveSubscriptions();
            } catch (SubscriptionProcessorException e) {
                FileLog.e(e);
                answer(false);
            }
        }

        @Override
        public void onDisconnected() {
            answer(false);
        }

        @Override
        public void onAvailableSubscriptionsLoadFailed(NoSubscriptionsException e) {
            FileLog.e(e);
            answer(false);
        }

        @Override
        public void onActiveSubscriptionsLoaded(List<ActiveSubscription> subscriptions) {
            // The list is stored before answering, so the listener already sees it through
            // isSubscribed.
            getInstance(activity).setActiveSubscriptions(subscriptions);
            answer(!subscriptions.isEmpty());
        }

        private void answer(boolean subscribed) {
            if (answered) return;
            answered = true;
            // The connection ends before the listener runs.
            processor.stop();
            listener.onSubscriptionChecked(subscribed);
        }
    }
}
