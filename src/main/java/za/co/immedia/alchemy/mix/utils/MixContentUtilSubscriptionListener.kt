/*
 * Turns a subscription-check result into a call to MixContentUtil.onSubscriptionChecked, carrying
 * along the state captured when the check began. The two Ref.BooleanRef values are passed on as
 * the same mutable boxes, not copies, so any change made to them elsewhere is visible to that
 * call.
 */
package za.co.immedia.alchemy.mix.utils

import kotlin.jvm.internal.Ref
import za.co.immedia.alchemy.mix.ui.holders.MixViewHolder
import za.co.immedia.alchemy.remote.model.mix.MixContentModel
import za.co.immedia.alchemy.remote.model.mix.MixedTabSettings
import za.co.immedia.alchemy.subscriptions.iap.OnCheckSubscriptionListener
import za.co.immedia.alchemy.ui.base.BaseActivity
import za.co.immedia.alchemy.ui.bottomsheets.ActionsBottomSheetDialog

class MixContentUtilSubscriptionListener(
    private val model: MixContentModel,
    private val activity: BaseActivity,
    private val builder: ActionsBottomSheetDialog.Builder,
    private val hasSBC: Boolean,
    private val isAuthenticated : Ref.BooleanRef,
    private val isSubscriber : Ref.BooleanRef,
    private val settings : MixedTabSettings,
    private val items : List<Any>,
    private val holder: MixViewHolder
) : OnCheckSubscriptionListener {
    /**
     * Passes every captured argument through unchanged and adds the check result as the last
     * argument.
     */
    override fun onSubscriptionChecked(subscribed: Boolean) {
        MixContentUtil.onSubscriptionChecked(
            model, activity, builder, hasSBC, isAuthenticated, isSubscriber,
            settings, items, holder, subscribed
        )
    }
}
