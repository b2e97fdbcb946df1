/*
 * Shows the plans a user can subscribe to and starts a purchase when one is tapped. onViewCreated
 * wires the buttons, then creates and initializes a SubscriptionProcessor with this sheet's
 * listener. The listener drives the rest: on connect it may request plans, each loaded SkuDetails
 * becomes a row in the container, and a tap on a row launches billing. A successful purchase
 * re-checks active subscriptions and stores them in SubscriptionHelper. The processor is stopped
 * when the view is destroyed, and dismiss notifies the optional listener held in Params.
 */
package za.co.immedia.alchemy.subscriptions.ui.bottomsheets

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.billingclient.api.SkuDetails
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.BottomSheetSubPurchaseBinding
import za.co.immedia.alchemy.databinding.SubscriptionItemViewBinding
import za.co.immedia.alchemy.subscriptions.iap.ActiveSubscription
import za.co.immedia.alchemy.subscriptions.iap.SubscriptionHelper
import za.co.immedia.alchemy.subscriptions.iap.SubscriptionProcessor
import za.co.immedia.alchemy.subscriptions.iap.exceptions.NoSubscriptionsException
import za.co.immedia.alchemy.ui.bottomsheets.FullScreenBottomSheetFragmentDialog
import za.co.immedia.alchemy.ui.bottomsheets.WebViewBottomSheet
import za.co.immedia.alchemy.ui.listeners.OnDismissDialogListener
import za.co.immedia.alchemy.ui.support.SupportActivity
import za.co.immedia.alchemy.utils.FileLog
import za.co.immedia.alchemy.utils.TenantConfig
import za.co.immedia.alchemy.utils.ui.DisplayUtil
import za.co.immedia.helperkit.helper.AnalyticsHelper

class SubscriptionPurchaseBottomSheet : FullScreenBottomSheetFragmentDialog() {
    companion object {
        const val TAG = "SubPurchaseBottomSheet"

        @JvmStatic
        fun newBuilder(activity: AppCompatActivity) = Builder(activity)

        /**
         * Private, so instances come only from Builder.show, which passes in the Builder's Params
         * object.
         */
        private fun newInstance(params: SubscriptionPurchaseBottomSheet.Params) =
            SubscriptionPurchaseBottomSheet().apply {
                this.params = params
            }
    }

    private lateinit var binding: BottomSheetSubPurchaseBinding
    private var params: Params? = null
    /**
     * Assigned in onViewCreated, which runs before onDestroyView calls stop on it.
     */
    private lateinit var subscriptionsProcessor: SubscriptionProcessor
    /**
     * Holds the plans from the latest load, replaced wholesale each time.
     */
    private val availableSubscriptions: ArrayList<SkuDetails> = arrayListOf()

    /**
     * Gathers optional settings into Params; show builds the sheet and adds it to the activity's
     * fragment manager under TAG.
     */
    class Builder(private val activity: AppCompatActivity) {
        private val params: Params = Params()

        fun setOnDismissDialogListener(listener: OnDismissDialogListener) =
            apply {
                params.onDismissDialogListener = listener
            }

        fun show() {
            newInstance(params).show(activity.supportFragmentManager, TAG)
        }
    }

    class Params {
        var onDismissDialogListener: OnDismissDialogListener? = null
    }

    /**
     * Pairs with initialize in onViewCreated, so the processor's connection lasts no longer than
     * this view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        subscriptionsProcessor.stop()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BottomSheetSubPurchaseBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.buttonBack.setOnClickListener { dismiss() }
        // The same premium text is substituted into both the description and the header strings.
        val premiumText = getString(R.string.premium_text)
        val description =
            resources.getString(R.string.app_name) + " " + resources.getString(
                R.string.description_subscription,
                premiumText
            )
        binding.description.text = description

        binding.header.text = getString(R.string.get_more_out_of_your_app, premiumText)

        // Opens support with the subscription flag set; the analytics event is sent only if a
        // tracker is available.
        binding.contactUs.setOnClickListener {
            val intent = Intent(context, SupportActivity::class.java)
                .putExtra("INTENT_CODE_SUBSCRIPTION_SUPPORT", true)
            startActivity(intent)
            // Track the event
            val analyticsTracker = AnalyticsHelper.getAnalyticsTracker()
            analyticsTracker?.sendEventMenuRequestSupport()
        }

        binding.questions.setOnClickListener {
            WebViewBottomSheet.newBuilder(activity as AppCompatActivity)
                .setTitle("FAQs")
                .setUrl(
                    getString(R.string.tenant_link_Faq)
                )
                .setPersistTitle(false)
                .setDraggable(false)
                .show()
        }
        // subscriptionProcessorListener is a property initializer, so it is already set by the
        // time this runs.
        subscriptionsProcessor = SubscriptionProcessor(
            activity,
            subscriptionProcessorListener
        )
        // Starts the connection; onConnected is called back once it is ready.
        subscriptionsProcessor.initialize()
    }

    /**
     * Gives the FAQ button a 16dp top margin once plan rows have been added above it.
     */
    private fun adjustButtonMargin() {
        val layoutParams = binding.questions.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin = DisplayUtil.dpToPx(16F)
        binding.questions.requestLayout()
    }

    private val subscriptionProcessorListener: SubscriptionProcessor.Listener = object :
        SubscriptionProcessor.Listener() {

        override fun onConnected() {
            // Plans are requested only when the tenant has premium for mix content; otherwise
            // nothing in this class hides the loading bar.
            if (TenantConfig.hasPremiumForMixContent()) subscriptionsProcessor.retrieveSubscriptions()
        }

        override fun onAvailableSubscriptionsLoaded(skuDetails: List<SkuDetails>) {
            FileLog.d("Retrieved %d subscription plans", skuDetails.size)
            // The callback can arrive after the fragment is detached, and getString would then
            // throw, so the update is skipped.
            if (!isAdded) return

            availableSubscriptions.clear()
            availableSubscriptions.addAll(skuDetails)
            for (details in availableSubscriptions) {
                binding.container.addView(createSubscriptionView(details))
            }

            // The count is formatted into the label, e.g. 3 plans give the string with 3 filled
            // in.
            binding.availableSubscriptions.text =
                getString(R.string.info_available_subscription_plans, skuDetails.size)
            binding.loadingProgressBar.hide()
            adjustButtonMargin()
        }

        override fun onAvailableSubscriptionsLoadFailed(e: NoSubscriptionsException) {
            // Unlike the success path there is no isAdded check, so an IllegalStateException from
            // getString on a detached fragment is caught and logged instead.
            try {
                binding.availableSubscriptions.text =
                    getString(R.string.info_available_subscription_plans, 0)
                binding.loadingProgressBar.hide()
                FileLog.e(e)
            } catch (e: IllegalStateException) {
                FileLog.e(e)
            }
        }

        override fun onPurchaseResult(isPurchased: Boolean) {
            super.onPurchaseResult(isPurchased)
            // Only a completed purchase triggers a fresh active-subscription query, whose result
            // arrives in onActiveSubscriptionsLoaded.
            if (isPurchased) subscriptionsProcessor.checkActiveSubscriptions()
        }

        override fun onActiveSubscriptionsLoaded(subscriptions: List<ActiveSubscription>) {
            super.onActiveSubscriptionsLoaded(subscriptions)
            // With no activity attached the shared helper is left unchanged.
            activity?.let {
                SubscriptionHelper.getInstance(it).activeSubscriptions = subscriptions
            }
        }
    }

    private fun createSubscriptionView(skuDetails: SkuDetails): View {
        val view: SubscriptionItemViewBinding = SubscriptionItemViewBinding.inflate(layoutInflater)
        // A null or empty store description shows the fallback string instead.
        val description = if (TextUtils.isEmpty(skuDetails.description)) getString(R.string.fallback_no_description)
        else skuDetails.description
        view.titleTextView.text = skuDetails.title
        view.descriptionTextView.text = description
        // Commas become dots, e.g. a price of "R 49,99" is shown as "R 49.99".
        view.priceTextView.text = skuDetails.price.replace(",", ".")
        // The purchase outcome comes back through onPurchaseResult.
        view.root.setOnClickListener { subscriptionsProcessor.launchBillingFlow(skuDetails) }
        return view.root
    }

    /**
     * The listener runs after the sheet is dismissed, and only when both Params and its listener
     * were set.
     */
    override fun dismiss() {
        super.dismiss()
        if (params != null && params!!.onDismissDialogListener != null) {
            params!!.onDismissDialogListener!!.onDismiss()
        }
    }

    override fun setupHeight(bottomSheetDialog: BottomSheetDialog) {
        super.setupHeight(bottomSheetDialog)

        // The double-bang throws if the dialog has no view with the standard design_bottom_sheet
        // id.
        val bottomSheet: FrameLayout = bottomSheetDialog
            .findViewById(com.google.android.material.R.id.design_bottom_sheet)!!
        val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Keep the sheet fully expanded instead of letting it be dragged
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }

            // Left empty because only state changes matter here.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
    }
}
