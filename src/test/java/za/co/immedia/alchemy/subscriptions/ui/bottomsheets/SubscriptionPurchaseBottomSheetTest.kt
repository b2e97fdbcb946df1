/*
 * Exercises the paywall around SubscriptionHelper.checkSubscription on HomeActivity with no fake
 * store, where the test expects the check to report not valid and SubscriptionPurchaseBottomSheet
 * to appear with zero plans. The dismiss listener records isSubscribed, so the test can confirm
 * nothing is recorded while the sheet is open and that false is recorded once the back button
 * closes it.
 */
package za.co.immedia.alchemy.subscriptions.ui.bottomsheets

import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.subscriptions.iap.SubscriptionHelper
import za.co.immedia.alchemy.ui.home.HomeActivity
import za.co.immedia.alchemy.ui.listeners.OnDismissDialogListener

@RunWith(RobolectricTestRunner::class)
class SubscriptionPurchaseBottomSheetTest {

    /** The premium gate of the playback queue: check, paywall when unpaid, check again on dismiss. */
    @Test
    fun premiumGateShowsThePaywallAndRechecksOnDismiss() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Stays null until onDismiss runs, so null versus false tells whether the dismissal
        // happened.
        var subscribedAfterDismiss: Boolean? = null
        SubscriptionHelper.checkSubscription(home) { isValid ->
            if (!isValid) SubscriptionPurchaseBottomSheet.newBuilder(home)
                .setOnDismissDialogListener(object : OnDismissDialogListener {
                    override fun onDismiss() {
                        subscribedAfterDismiss = SubscriptionHelper.getInstance(home).isSubscribed
                    }
                }).show()
        }
        // Both the check's answer and the sheet being shown wait on the main looper.
        ShadowLooper.idleMainLooper()

        val sheet = home.supportFragmentManager.findFragmentByTag(SubscriptionPurchaseBottomSheet.TAG)!!
        val view = sheet.requireView()
        assertEquals(home.getString(R.string.info_available_subscription_plans, 0),
            view.findViewById<TextView>(R.id.available_subscriptions).text.toString())
        assertNull(subscribedAfterDismiss)

        // Back closes the sheet; after idling, the fragment is gone and onDismiss has recorded the
        // result.
        view.findViewById<View>(R.id.button_back).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(false, subscribedAfterDismiss)
        assertNull(home.supportFragmentManager.findFragmentByTag(SubscriptionPurchaseBottomSheet.TAG))
    }
}
