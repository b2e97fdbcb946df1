package za.co.immedia.alchemy.mix.ui

import android.os.Bundle
import za.co.immedia.alchemy.remote.model.mix.MixedTabSettings

/** A mix tab's whole feed. */
class MixContentFragment : OnDemandFragment() {
    companion object {
        @JvmStatic
        fun newInstance(tab: MixedTabSettings) = MixContentFragment().also {
            // In the arguments, which OnDemandFragment reads back, so a recreated fragment has them
            it.arguments = Bundle().apply {
                putSerializable("mix_tab", tab)
                putString("categoryId", tab.feed)
            }
        }
    }
}
