/*
 * Shows the subscription plans the user can buy, marks the ones already owned, and offers cancel,
 * support and FAQ actions. onCreate sets the static texts and fills the subscription card from the
 * cached user if it has subscriptions. It then starts a SubscriptionProcessor whose listener
 * drives the rest: once connected, it requests the plans and the active subscriptions, but only
 * when the tenant allows premium for mix content. Each loaded plan becomes a tappable row tagged
 * with its sku, so highlightActiveSubscriptions can match rows against
 * activeSubscriptionProductIds. onResume re-checks active subscriptions and onDestroy stops the
 * processor, so subscriptionsProcessor must be assigned in onCreate before either runs.
 */
package za.co.immedia.alchemy.subscriptions.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.android.billingclient.api.SkuDetails
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.ActivitySubscriptionsBinding
import za.co.immedia.alchemy.databinding.SubscriptionItemViewBinding
import za.co.immedia.alchemy.models.user.UserResponse
import za.co.immedia.alchemy.subscriptions.iap.ActiveSubscription
import za.co.immedia.alchemy.subscriptions.iap.SubscriptionHelper
import za.co.immedia.alchemy.subscriptions.iap.SubscriptionProcessor
import za.co.immedia.alchemy.subscriptions.iap.exceptions.NoSubscriptionsException
import za.co.immedia.alchemy.subscriptions.iap.exceptions.SubscriptionProcessorException
import za.co.immedia.alchemy.subscriptions.ui.bottomsheets.CancelSubscriptionBottomSheet
import za.co.immedia.alchemy.ui.bottomsheets.WebViewBottomSheet
import za.co.immedia.alchemy.ui.support.SupportActivity
import za.co.immedia.alchemy.utils.DateUtils
import za.co.immedia.alchemy.utils.FileLog
import za.co.immedia.alchemy.utils.TenantConfig
import za.co.immedia.alchemy.utils.ui.DisplayUtil
import za.co.immedia.helperkit.helper.AnalyticsHelper
import za.co.immedia.helperkit.helper.AppHelper

class SubscriptionsActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySubscriptionsBinding

    private lateinit var subscriptionsProcessor: SubscriptionProcessor

    /**
     * Product ids gathered from every active-subscription load, without duplicates and never
     * cleared; its first entry becomes the product id passed to the cancel sheet.
     */
    private val activeSubscriptionProductIds = arrayListOf<String>()
    private var availableSubscriptions = arrayListOf<SkuDetails>()

    /**
     * Read once when the activity object is built; a null user instance gives null here, and the
     * ?. chains below then skip card setup and the spinner shortcut.
     */
    private val userResponse = AppHelper.getInstance().userInstance as UserResponse?

    private val subscriptionProcessorListener = object : SubscriptionProcessor.Listener() {
        // Expression-bodied try, so the else Unit keeps both branches of type Unit. If
        // retrieveSubscriptions throws, checkActiveSubscriptions is not attempted and only the
        // exception is logged.
        override fun onConnected() = try {
            // Check if we can purchase Premium for Mix Content
            if (TenantConfig.hasPremiumForMixContent()) {
                subscriptionsProcessor.retrieveSubscriptions()
                subscriptionsProcessor.checkActiveSubscriptions()
            } else Unit
        } catch (e: SubscriptionProcessorException) {
            FileLog.e(e)
        }

        override fun onDisconnected() = FileLog.d("Subscription processor disconnected")

        override fun onPurchaseResult(isPurchased: Boolean) {
            FileLog.d("Subscription purchased: {}", isPurchased)

            // Refresh the active subscriptions after a purchase
            try {
                // Runs whether or not the purchase succeeded; the fresh list comes back through
                // onActiveSubscriptionsLoaded.
                subscriptionsProcessor.checkActiveSubscriptions()
            } catch (e: SubscriptionProcessorException) {
                FileLog.e(e)
            }
        }

        override fun onAvailableSubscriptionsLoaded(skuDetails: List<SkuDetails>) {
            FileLog.d("Retrieved {} subscription plans", skuDetails.size)

            // The list is replaced and one row per plan is appended to the container, each tagged
            // with its sku by createSubscriptionView.
            availableSubscriptions.clear()
            availableSubscriptions.addAll(skuDetails)
            availableSubscriptions.forEach {
                binding.container.addView(createSubscriptionView(it))
            }

            // The count comes from the callback list, so three plans show 3.
            binding.availableSubscriptions.text =
                getString(R.string.info_available_subscription_plans, skuDetails.size)

            binding.loadingProgressBar.hide()

            adjustQuestionsButtonTopMargin()
        }

        // No rows are added on failure; the text shows a count of 0 and the spinner is hidden so
        // the screen does not keep loading.
        override fun onAvailableSubscriptionsLoadFailed(e: NoSubscriptionsException) {
            binding.availableSubscriptions.text =
                getString(R.string.info_available_subscription_plans, 0)

            binding.loadingProgressBar.hide()

            FileLog.e(e)
        }

        // The list is saved first and then sorted in place, ascending by purchaseTime, so index 0
        // is the earliest purchase.
        override fun onActiveSubscriptionsLoaded(subscriptions: MutableList<ActiveSubscription>) {
            // Save subscription list
            SubscriptionHelper.getInstance(this@SubscriptionsActivity)
                .setActiveSubscriptions(subscriptions)

            // Sorting only changes order when there are two or more entries.
            if (subscriptions.size > 1) {
                subscriptions.sortBy { it.purchaseTime }
            }

            // Store product ids of all subscriptions, this allows us to manage subscriptions view as the UI for each
            // available subscription is similar
            subscriptions.forEach { subscription ->
                subscription.id?.let { productId ->
                    if (!activeSubscriptionProductIds.contains(productId)) {
                        activeSubscriptionProductIds.add(productId)
                    }
                }
            }

            // Display subscription card, and cancel button
            if (subscriptions.isEmpty()) return
            // The card's date is the purchase time of the earliest subscription, formatted as day,
            // short month name and year.
            val expirationDate =
                DateUtils.format(subscriptions[0].purchaseTime, "dd MMM yyyy")
            binding.subscriptionCardView.with(subscriptions[0].skuDetails, expirationDate)
            binding.subscriptionCardView.visibility = View.VISIBLE
            setupSubscriptionCardCancelListener()

            // Rows exist only if the plans loaded first. If active subscriptions arrive before the
            // plans, nothing is tinted here, and the plans callback does not repeat the
            // highlighting.
            highlightActiveSubscriptions()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Stops the processor created in onCreate, so its listener no longer reaches this
        // activity's views.
        subscriptionsProcessor.stop()
    }

    override fun onResume() {
        super.onResume()

        // Check if subscriptions expired
        try {
            // onResume also runs right after onCreate, so a check is requested on every return to
            // the screen as well as at start-up.
            subscriptionsProcessor.checkActiveSubscriptions()
        } catch (e: SubscriptionProcessorException) {
            FileLog.e(e)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySubscriptionsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()
        setupSubscriptionCard()

        // Passed as the format argument to both the description and the header strings.
        val pluralPremium = getString(R.string.premium_text)
        val description =
            resources.getString(R.string.app_name) + " " + resources.getString(
                R.string.description_subscription,
                pluralPremium
            )

        binding.description.text = description

        val header = getString(R.string.get_more_out_of_your_app, pluralPremium)
        binding.header.text = header

        binding.contactUs.setOnClickListener {
            startActivity(Intent(applicationContext, SupportActivity::class.java))

            AnalyticsHelper.analyticsTracker?.sendEventMenuRequestSupport()
        }

        binding.questions.setOnClickListener {
            WebViewBottomSheet.newBuilder(this)
                .setTitle("FAQs")
                .setUrl(getString(R.string.tenant_link_Faq))
                .setPersistTitle(false)
                .setDraggable(false)
                .show()
        }

        // With cached subscriptions the card is already filled, so the spinner is hidden early;
        // otherwise it stays until the plans load or fail.
        userResponse?.subscriptions?.let { subscriptions ->
            if (!subscriptions.isNullOrEmpty()) {
                // If user has active subscriptions, user information is already available so we can hide the progress bar
                binding.loadingProgressBar.hide()
            }
        }

        // Initialize subscription processor
        subscriptionsProcessor =
            SubscriptionProcessor(this, subscriptionProcessorListener).also {
                it.initialize()
            }
    }

    private fun setupToolbar() {
        supportActionBar?.let {
            it.title = getString(R.string.title_subscriptions)
            it.setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun setupSubscriptionCard() {
        userResponse?.subscriptions?.let { subscriptions ->
            if (!subscriptions.isNullOrEmpty()) {
                // If user information is available use it to populate the subscription card
                binding.subscriptionCardView.with(subscriptions[0])
                // Attached here for the cached card and again in onActiveSubscriptionsLoaded when
                // the card is filled from billing data.
                setupSubscriptionCardCancelListener()

                adjustQuestionsButtonTopMargin()
            }
        }
    }

    private fun setupSubscriptionCardCancelListener() {
        binding.subscriptionCardView.setOnClickCancelListener {
            // Uses the first id in insertion order, which follows the purchase-time order of the
            // first load; it is null when no ids have been gathered yet.
            val subscriptionMonth = if (activeSubscriptionProductIds.isNotEmpty()) {
                activeSubscriptionProductIds[0]
            } else {
                null
            }
            // Taken from the cached user's first subscription; if userResponse, its subscriptions
            // or terminationDate is null, toString gives the text "null". The value is parsed with
            // the ISO-like pattern below and reformatted to day, short month name and year.
            val expirationDate = userResponse?.subscriptions?.get(0)?.terminationDate.toString()

            CancelSubscriptionBottomSheet.newBuilder(this)
                .setProductId(subscriptionMonth)
                .setCancelable(false)
                .setExpiryDate(
                    DateUtils.format(
                        expirationDate,
                        "yyyy-MM-dd'T'HH:mm:ss.SS",
                        "dd MMM yyyy"
                    ).toString()
                )
                .show()
        }
    }

    /**
     * Sets a fixed 16dp top margin; requestLayout makes the changed params take effect.
     */
    private fun adjustQuestionsButtonTopMargin() {
        // Provide a variable margin between the questions button and either the container with the description or,
        // the cancel subscription view that might replace the container
        val constraintLayoutParams =
            binding.questions.layoutParams as ConstraintLayout.LayoutParams
        constraintLayoutParams.topMargin = DisplayUtil.dpToPx(16f)

        binding.questions.requestLayout()
    }

    /**
     * The Up arrow behaves like Back; other items return false so default handling continues.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when {
        item.itemId == android.R.id.home -> {
            onBackPressed()
            true
        }
        else -> false
    }

    /**
     * For each owned id, every row is scanned and the loop breaks at the first row whose tag
     * matches, so each id tints at most one row.
     */
    private fun highlightActiveSubscriptions() {
        activeSubscriptionProductIds.forEach { productId ->
            binding.container.childCount.takeIf { it > 0 }?.let { childCount ->
                for (index in 0 until childCount) {
                    val subscriptionView = binding.container.getChildAt(index)
                    val subscriptionItemViewBinding =
                        SubscriptionItemViewBinding.bind(subscriptionView)

                    val viewTag = subscriptionItemViewBinding.root.tag as String

                    // Rows with an empty tag are skipped before comparing.
                    if (!TextUtils.isEmpty(viewTag) && viewTag == productId) {
                        val tintColor = ContextCompat.getColor(this, R.color.colorPrimary)

                        // A matched row gets the primary colour background with white text and
                        // stops taking clicks, so an owned plan cannot be bought again from its
                        // row.
                        subscriptionItemViewBinding.container.setBackgroundColor(tintColor)

                        subscriptionItemViewBinding.titleTextView.setTextColor(Color.WHITE)
                        subscriptionItemViewBinding.descriptionTextView.setTextColor(Color.WHITE)
                        subscriptionItemViewBinding.priceTextView.setTextColor(Color.WHITE)

                        subscriptionItemViewBinding.root.isClickable = false

                        break
                    }
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun createSubscriptionView(skuDetails: SkuDetails): View {
        // Inflated without a parent; onAvailableSubscriptionsLoaded adds the returned root to the
        // container.
        val subscriptionItemViewBinding = SubscriptionItemViewBinding.inflate(layoutInflater)

        // TextUtils.isEmpty is true for both null and "", so either case shows the fallback text.
        var description = if (TextUtils.isEmpty(skuDetails.description)) {
            getString(R.string.fallback_no_description)
        } else {
            skuDetails.description
        }

        subscriptionItemViewBinding.titleTextView.text = skuDetails.title
        subscriptionItemViewBinding.descriptionTextView.text = description
        // Commas in the store's price text become dots, so "1,99" shows as "1.99".
        subscriptionItemViewBinding.priceTextView.text = skuDetails.price.replace(",", ".")

        subscriptionItemViewBinding.root.setOnClickListener {
            // The result of the purchase arrives later through onPurchaseResult on the listener.
            subscriptionsProcessor.launchBillingFlow(skuDetails)
        }

        // highlightActiveSubscriptions reads this tag as a String and compares it with the owned
        // product ids.
        subscriptionItemViewBinding.root.tag = skuDetails.sku

        return subscriptionItemViewBinding.root
    }

}
