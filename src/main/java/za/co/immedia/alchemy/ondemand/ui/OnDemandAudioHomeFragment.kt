/*
 * Builds a tabbed pager for on-demand audio from the MixedTabSettings passed in the fragment
 * arguments. onCreate reads the settings and onCreateView inflates the layout; onViewCreated then
 * calls setupViewPager, which needs both. The pager always gets a Home tab. When the settings
 * enable downloads it also gets a Downloads tab and two calls on the offline database singletons;
 * otherwise the tab strip is hidden. TabLayoutMediator takes the tab titles from the adapter, and
 * swiping is turned off, so users change pages through the tabs.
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
import za.co.immedia.alchemy.database.DbHelper
import za.co.immedia.alchemy.databinding.FragmentOndemandAudioAndVideoHomeBinding
import za.co.immedia.alchemy.dlc.database.OfflineContentDbCache
import za.co.immedia.alchemy.mix.ui.MixContentDLCFragment
import za.co.immedia.alchemy.ondemand.adapter.FragmentTabFragmentAdapter
import za.co.immedia.alchemy.remote.model.mix.MixedTabSettings
import za.co.immedia.alchemy.ui.base.BaseFragment

class OnDemandAudioHomeFragment : BaseFragment() {

    /**
     * Set in onCreateView; setupViewPager reads it, so that method must only run after inflation.
     */
    private lateinit var binding: FragmentOndemandAudioAndVideoHomeBinding
    private var mixTab: MixedTabSettings? = null

    companion object {

        @JvmStatic
        fun newInstance(settings: MixedTabSettings): Fragment {
            val listFeedFragment = OnDemandAudioHomeFragment()
            // The settings go in the arguments, so a fragment the system recreates reads them back
            // in onCreate. When mixTab is null, setupViewPager builds nothing.
            listFeedFragment.arguments = Bundle().apply { putSerializable("mix_tab", settings) }
            return listFeedFragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the argument is missing, the nullable cast leaves mixTab null.
        mixTab = arguments?.getSerializable("mix_tab") as MixedTabSettings?
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentOndemandAudioAndVideoHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewPager()

    }


    private fun setupViewPager() {
        mixTab?.let {
            binding.tlHomeDownload.tabGravity = TabLayout.GRAVITY_FILL
            val adapter = FragmentTabFragmentAdapter(this@OnDemandAudioHomeFragment).apply {

                addFragment(
                    OnDemandAudioListFragment.getInstance(it),
                    getString(R.string.Home)
                )


                // The Downloads page is added second, so it sits at position 1 after Home at 0.
                if (it.downloads) {
                    addFragment(
                        MixContentDLCFragment.newInstance(it, false),
                        getString(R.string.downloads)
                    )
                    // These two calls run only when downloads are enabled, and they run again each
                    // time the view is created.
                    DbHelper.getInstance().offlinePodcastRepo()
                    OfflineContentDbCache.getInstance().init()

                } else
                    binding.tlHomeDownload.visibility = View.GONE

            }
            // Swiping is disabled, so pages change only through currentItem writes such as the tab
            // listener below.
            binding.vpHomeDownload.isUserInputEnabled = false
            binding.vpHomeDownload.adapter = adapter
            // The pager opens on Home at position 0.
            binding.vpHomeDownload.currentItem = 0

            // attach() creates one tab per adapter page, so the adapter has to be set on the pager
            // before this call. The lambda labels each tab with the title stored for that
            // position.
            TabLayoutMediator(
                binding.tlHomeDownload, binding.vpHomeDownload
            )
            { tab, position ->
                tab.text = adapter.getTabTitle(position)

            }.attach()

            // Moves the pager to the tapped tab's position as an explicit route alongside the
            // mediator. The unselected and reselected callbacks do nothing.
            binding.tlHomeDownload.addOnTabSelectedListener(object :
                TabLayout.OnTabSelectedListener {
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
}
