package za.co.immedia.alchemy.mix.ui

import za.co.immedia.alchemy.remote.model.mix.MixedTabSettings

/** A mix tab's whole feed. */
class MixContentFragment : OnDemandFragment() {
    companion object {
        @JvmStatic
        fun newInstance(tab: MixedTabSettings) = MixContentFragment().also {
            it.mixTab = tab
            it.categoryId = tab.feed
        }
    }
}
