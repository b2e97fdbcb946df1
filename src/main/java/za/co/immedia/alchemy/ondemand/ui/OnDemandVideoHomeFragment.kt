/*
 * Shows on-demand video as a tabbed pager with a video list page and, when the settings enable
 * downloads, a downloads page. The settings arrive through newInstance as a serializable argument
 * and are read in onCreate. Each page gets the same settings. The view is inflated in
 * onCreateView, and the pager is built in onViewCreated, which needs both earlier steps to have
 * run.
 */
package za.co.immedia.alchemy.ondemand.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.FragmentOndemandAudioAndVideoHomeBinding
import za.co.immedia.alchemy.ondemand.adapter.FragmentTabFragmentAdapter
import za.co.immedia.alchemy.remote.model.mix.MixedTabSettings
import za.co.immedia.alchemy.ui.base.BaseFragment

class OnDemandVideoHomeFragment : BaseFragment() {

    /**
     * Read in onCreate from the arguments that newInstance sets.
     */
    private lateinit var mixTab: MixedTabSettings
    /**
     * Set in onCreateView, and setupViewPager reads it, so the pager cannot be built before the
     * view is inflated.
     */
    private lateinit var binding: FragmentOndemandAudioAndVideoHomeBinding

    companion object {
        @JvmStatic
        fun newInstance(settings: MixedTabSettings): Fragment {
            val fragment = OnDemandVideoHomeFragment()
            // Arguments are kept when the fragment is recreated, so the settings come back under
            // the same "mix_tab" key that onCreate reads.
            fragment.arguments = Bundle().apply { putSerializable("mix_tab", settings) }
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment was not built through newInstance, because requireArguments fails
        // when there are no arguments and the cast fails when the key is missing.
        mixTab = requireArguments().getSerializable("mix_tab") as MixedTabSettings
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentOndemandAudioAndVideoHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewPager()
    }

    private fun setupViewPager() {
        binding.tlHomeDownload.tabGravity = TabLayout.GRAVITY_FILL
        val fragmentAdapter = FragmentTabFragmentAdapter(this)

        fragmentAdapter.addFragment(
            OnDemandVideoListFragment.newInstance(mixTab),
            getString(R.string.Home)
        )

        // Without a downloads tab there is only one page, so the tab bar is hidden
        if (mixTab.downloads)
            fragmentAdapter.addFragment(
                OnDemandVideoDownloadListFragment.newInstance(mixTab),
                getString(R.string.Downloads)
            )
        else
            binding.tlHomeDownload.visibility = View.GONE

        // Swiping is turned off, so only tab taps change the page.
        binding.vpHomeDownload.isUserInputEnabled = false
        binding.vpHomeDownload.adapter = fragmentAdapter
        binding.vpHomeDownload.setCurrentItem(0)
        // Tab titles come from the adapter by position, so they follow the order the pages were
        // added.
        TabLayoutMediator(binding.tlHomeDownload, binding.vpHomeDownload) { tab, position ->
            tab.text = fragmentAdapter.getTabTitle(position)
        }.attach()

        binding.tlHomeDownload.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                binding.vpHomeDownload.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }
}
