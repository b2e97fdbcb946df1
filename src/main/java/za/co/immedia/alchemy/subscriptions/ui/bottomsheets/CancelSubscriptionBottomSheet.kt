/*
 * Shows a full-screen bottom sheet confirming a subscription cancellation. Builder setters fill
 * one Params object, and show() creates the fragment with it and adds it to the activity's
 * fragment manager under TAG. Back only dismisses, while Cancel dismisses and, if a product id was
 * set, opens a subscriptions URL built from it.
 */
package za.co.immedia.alchemy.subscriptions.ui.bottomsheets

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.BottomSheetCancelSubscriptionBinding
import za.co.immedia.alchemy.ui.bottomsheets.FullScreenBottomSheetFragmentDialog

class CancelSubscriptionBottomSheet : FullScreenBottomSheetFragmentDialog() {

	companion object {
		const val TAG = "CancelSubscriptionBottomSheet"

		fun newBuilder(activity: AppCompatActivity) = Builder(activity)

		/**
		 * Private, so instances come only through Builder, and isCancelable is copied from Params
		 * here.
		 */
		private fun newInstance(params: Params): CancelSubscriptionBottomSheet {
			return CancelSubscriptionBottomSheet().apply {
				this.params = params
				isCancelable = params.cancelable
			}
		}
	}

	class Builder(private val activity: AppCompatActivity) {

		private val params = Params()

		fun setProductId(productId: String?) = apply {
			params.productId = productId
		}

		fun setCancelable(cancelable: Boolean) = apply {
			params.cancelable = cancelable
		}

		fun setExpiryDate(expiryDate: String) = apply {
			params.expiryDate = expiryDate
		}

		fun show() {
			newInstance(params)
				.show(activity.supportFragmentManager, TAG)
		}
	}

	/**
	 * By default there is no expiry date, no product id, and the sheet is not cancelable, so it
	 * closes only through its buttons unless setCancelable(true) is called.
	 */
	class Params {
		var expiryDate: String? = null
		var productId: String? = null
		var cancelable: Boolean = false
	}

	private lateinit var binding: BottomSheetCancelSubscriptionBinding
	private var params: Params? = null

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		val dialog = object : BottomSheetDialog(requireContext()) {}

		// Height is applied when the dialog is shown rather than when it is created.
		dialog.setOnShowListener {
			setupHeight(dialog)
		}

		return dialog
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		binding = BottomSheetCancelSubscriptionBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// A missing expiry date becomes an empty argument, so the message still formats.
		binding.message.text = getString(
			R.string.cancel_subscription_message,
			params?.expiryDate ?: ""
		)

		binding.buttonBack.setOnClickListener {
			dismiss()
		}

		binding.buttonCancel.setOnClickListener {

			dismiss()
			// dismiss() runs first, so the sheet closes even when there is no product id to open.
			if (params?.productId == null) return@setOnClickListener
			// Opens the Play Store subscription management page for this product
			val url = String.format(
				"https://play.google.com/store/account/subscriptions?sku=%s&package=%s",
				params?.productId,
				"za.co.immedia.fabrik.paradisefm"
			)
			startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
		}
	}
}
