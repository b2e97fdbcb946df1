/*
 * Builds a tabbed view pager for one mixed-tab settings object passed in the fragment arguments.
 * onCreate reads the settings, onCreateView inflates the binding, and onViewCreated chooses the
 * pages by layout. A news or video layout gets a single page with the tab strip hidden. An
 * on-demand layout gets a single page with swiping turned off. Any other layout gets an "all" page
 * plus an optional downloads page. TabLayoutMediator then labels the tabs from the adapter's
 * titles.
 */
package za.co.immedia.alchemy.mix.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.google.android.material.tabs.TabLayoutMediator

import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.cosmos.news.CosmosNewsListFragment
import za.co.immedia.alchemy.cosmos.video.CosmosVideoListFragment
import za.co.immedia.alchemy.database.DbHelper
import za.co.immedia.alchemy.databinding.FragmentViewPagerTabsBinding
import za.co.immedia.alchemy.dlc.database.OfflineContentDbCache
import za.co.immedia.alchemy.mix.model.MixLayout
import za.co.immedia.alchemy.mix.model.MixUI
import za.co.immedia.alchemy.ondemand.ui.OnDemandHomeFragment
import za.co.immedia.alchemy.remote.model.mix.MixedTabSettings
import za.co.immedia.alchemy.ui.adapters.DynamicTabAdapter
import za.co.immedia.alchemy.ui.base.BaseFragment
import za.co.immedia.alchemy.ui.home.HomeActivity
import za.co.immedia.helperkit.utils.NetworkUtils

class MixContentTabsFragment : BaseFragment() {
    private var mixTab: MixedTabSettings? = null
    private lateinit var binding: FragmentViewPagerTabsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast targets a nullable type, so a missing "mix_tab" entry gives null instead of
        // throwing.
        mixTab = arguments?.getSerializable("mix_tab") as MixedTabSettings?
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is lateinit and is assigned here, before onViewCreated reads it.
        binding = FragmentViewPagerTabsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = DynamicTabAdapter(this)

        // mixTab is read from the arguments, so a recreated fragment has it too; when it is null
        // no adapter is set and the pager stays empty.
        mixTab?.let {
            when (it.layout) {
                MixLayout.ARENA_NEWS -> {
                    // This branch adds only one page, so the tab strip is hidden.
                    binding.tabLayout.visibility = View.GONE
                    if (it.ui == MixUI.ARENA_VIDEO) {
                        adapter.addFragment(CosmosVideoListFragment.getInstance(it), "VIDEO")
                    } else {
                        adapter.addFragment(CosmosNewsListFragment.getInstance(), "NEWS")
                    }
                }
                MixLayout.ONDEMAND -> {
                    adapter.addFragment(
                        OnDemandHomeFragment.newInstance("Rewind", it),
                        "Rewind"
                    )
                    binding.tabLayout.visibility = View.GONE
                    // Swiping is turned off, so the single on-demand page stays fixed.
                    binding.viewPager.isUserInputEnabled = false
                }
                else -> {
                    adapter.addFragment(MixContentFragment.newInstance(it), R.string.all)

                    // The repository accessor is called and the offline cache is initialised
                    // before the downloads page is created and added.
                    if (it.downloads) {
                        DbHelper.getInstance().offlinePodcastRepo()
                        OfflineContentDbCache.getInstance().init()

                        adapter.addFragment(
                            MixContentDLCFragment.newInstance(it, true),
                            R.string.downloads
                        )
                    } else {
                        // Without downloads, only the "all" page exists, so the strip is hidden.
                        binding.tabLayout.visibility = View.GONE
                    }
                }
            }
            binding.viewPager.adapter = adapter

            // Offline users land on the downloads tab
            if (!NetworkUtils.isOnline(requireContext()) && it.downloads) {
                // In the default layout with downloads, index 1 is the downloads page. Passing
                // false jumps there without the scroll animation.
                binding.viewPager.setCurrentItem(1, false)
            }

            // This runs after the adapter is set, because attach requires the pager to already
            // have an adapter.
            TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
                tab.text = adapter.getTitle(position)
            }.attach()
        }
    }

    /**
     * The host is cast to HomeActivity without a check, so hosting this fragment in any other
     * activity throws ClassCastException on stop.
     */
    override fun onStop() {
        super.onStop()
        (activity as HomeActivity).hideSearchOptions()
    }

    companion object {

        @JvmStatic
        fun newInstance(settings: MixedTabSettings): Fragment {
            val fragment = MixContentTabsFragment()
            // The settings are stored under "mix_tab", the key onCreate reads back, so they must
            // be Serializable.
            fragment.arguments = Bundle().apply { putSerializable("mix_tab", settings) }
            return fragment
        }
    }
}
