/*
 * Robolectric tests of the subscriptions screen: reaching it from the home drawer, listing plans
 * from a FakePlayStore, starting a purchase, and cancelling an owned plan through a bottom sheet
 * that opens the store's subscription page. signIn sets the signed-in user on the AppHelper
 * singleton before each test, and reset uninstalls any store and clears the user and
 * SubscriptionHelper's active subscriptions, since those singletons outlive one test. Tests that
 * use a store install it before open builds the activity, and every asynchronous answer is
 * delivered by idling the main looper.
 */
package za.co.immedia.alchemy.subscriptions.ui

import android.content.Intent
import android.view.View
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.models.user.UserResponse
import za.co.immedia.alchemy.models.user.UserSubscription
import za.co.immedia.alchemy.subscriptions.iap.SubscriptionHelper
import za.co.immedia.alchemy.subscriptions.ui.bottomsheets.CancelSubscriptionBottomSheet
import za.co.immedia.alchemy.ui.home.HomeActivity
import za.co.immedia.helperkit.helper.AppHelper

@RunWith(RobolectricTestRunner::class)
class SubscriptionsActivityTest {

    /**
     * The monthly price is written with a comma; the plan row is expected to show R 49.99, while
     * the subscription card title keeps R 49,99.
     */
    private val plans = listOf(
        FakePlayStore.plan("premium_monthly", "Premium monthly", "R 49,99"),
        FakePlayStore.plan("premium_yearly", "Premium yearly", "R 499,99")
    )
    /**
     * Stays null in tests that install no store, so the ?. call in reset skips uninstall for them.
     */
    private var store: FakePlayStore? = null

    @Before
    fun signIn() {
        AppHelper.getInstance().userInstance = UserResponse(fullName = "Thandi Mokoena")
    }

    @After
    fun reset() {
        store?.uninstall()
        AppHelper.getInstance().userInstance = null
        // Cleared so a subscription found in one test does not leave the next one subscribed.
        SubscriptionHelper.getInstance(null).activeSubscriptions = emptyList()
    }

    private fun open(): SubscriptionsActivity {
        val activity = Robolectric.buildActivity(SubscriptionsActivity::class.java).setup().get()
        // Flushes the posted connection, plan and purchase callbacks before the test reads any
        // view.
        ShadowLooper.idleMainLooper()
        return activity
    }

    private fun SubscriptionsActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun drawerOpensPlansAndTheUnreachableStoreLeavesTheUserUnpaid() {
        // No store is installed here, so the client comes from the real factory; the test expects
        // zero plans, a hidden progress bar, an empty list, no subscription card and an unpaid
        // user.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val item = home.binding.navigationView.menu.findItem(R.id.navigation_subscriptions)
        assertTrue(item.isVisible)
        home.binding.navigationView.menu.performIdentifierAction(R.id.navigation_subscriptions, 0)
        // The menu action only starts an intent; the activity is then built from that same intent
        // to follow the drawer path.
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(SubscriptionsActivity::class.java.name, intent.component!!.className)

        val activity = Robolectric.buildActivity(SubscriptionsActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        assertEquals(activity.getString(R.string.title_subscriptions), activity.supportActionBar!!.title)
        assertEquals(activity.getString(R.string.info_available_subscription_plans, 0), activity.text(R.id.available_subscriptions))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.loading_progress_bar).visibility)
        assertEquals(0, activity.findViewById<android.view.ViewGroup>(R.id.container).childCount)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.subscription_card_view).visibility)
        assertFalse(SubscriptionHelper.getInstance(activity).isSubscribed)
    }

    @Test
    fun drawerHidesSubscriptionsFromSignedOutUser() {
        AppHelper.getInstance().userInstance = null
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        assertFalse(home.binding.navigationView.menu.findItem(R.id.navigation_subscriptions).isVisible)
    }

    @Test
    fun buyingAPlanEndsNotPurchased() {
        store = FakePlayStore(plans, emptyList()).also { it.install() }
        val activity = open()
        val rows = activity.findViewById<android.view.ViewGroup>(R.id.container)
        assertEquals(2, rows.childCount)
        assertEquals(activity.getString(R.string.info_available_subscription_plans, 2), activity.text(R.id.available_subscriptions))
        assertEquals("R 49.99", rows.getChildAt(0).findViewById<TextView>(R.id.price_text_view).text.toString())
        // Taken after the screen's startup queries, so the click's effect is checked as a
        // difference of exactly one.
        val queries = store!!.purchaseQueries

        // The click is expected to launch one billing flow and one more purchase query; because
        // the fake still owns nothing, the card stays hidden and the row stays clickable.
        rows.getChildAt(0).performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(1, store!!.launches)
        assertEquals(queries + 1, store!!.purchaseQueries)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.subscription_card_view).visibility)
        assertFalse(SubscriptionHelper.getInstance(activity).isSubscribed)
        assertTrue(rows.getChildAt(0).isClickable)
    }

    @Test
    fun cancelOpensTheStoreSubscriptionPage() {
        AppHelper.getInstance().userInstance = UserResponse(
            fullName = "Thandi Mokoena", subscriptions = listOf(UserSubscription("Premium monthly", "2024-06-01T00:00:00.00"))
        )
        // Owning premium_monthly makes the helper report subscribed, and the first plan row is
        // then expected not to be clickable.
        store = FakePlayStore(plans, listOf(FakePlayStore.purchase("premium_monthly", 1714521600000))).also { it.install() }
        val activity = open()
        assertTrue(SubscriptionHelper.getInstance(activity).isSubscribed)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.subscription_card_view).visibility)
        assertEquals("Premium monthly R 49,99", activity.text(R.id.subscription_card_title))
        assertFalse(activity.findViewById<android.view.ViewGroup>(R.id.container).getChildAt(0).isClickable)

        activity.findViewById<View>(R.id.subscription_card_cancel).performClick()
        ShadowLooper.idleMainLooper()
        val sheet = activity.supportFragmentManager.findFragmentByTag(CancelSubscriptionBottomSheet.TAG) as CancelSubscriptionBottomSheet
        val view = sheet.requireView()
        // The message is expected to carry the subscription date from the user record, formatted
        // as day, short month and year.
        assertTrue(view.findViewById<TextView>(R.id.message).text.contains("01 Jun 2024"))
        view.findViewById<View>(R.id.button_cancel).performClick()
        ShadowLooper.idleMainLooper()

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // Only the prefix up to package= is checked; the sku in it is that of the owned purchase.
        assertTrue(intent.dataString!!.startsWith("https://play.google.com/store/account/subscriptions?sku=premium_monthly&package="))
        // Either state counts as dismissed, since the removal may still be in progress when this
        // runs.
        assertTrue(sheet.isRemoving || !sheet.isAdded)
    }
}
