/*
 * Hosts an on-demand screen with a search field above a pager that holds a video page, an audio
 * page or both, as chosen by the tab settings passed to newInstance. onCreate reads those settings
 * back from the arguments and derives the two enable flags. onViewCreated then wires the search
 * field, builds the pager from the flags, shows only the matching radio buttons and lets the radio
 * group switch pages. Search text goes to the activity-scoped SharedViewModel through
 * searchedText, so the child pages see it, and an empty string clears the search.
 */
package za.co.immedia.alchemy.ondemand.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import java.util.Objects
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.database.DbHelper
import za.co.immedia.alchemy.databinding.FragmentOnDemandHomeBinding
import za.co.immedia.alchemy.dlc.database.OfflineContentDbCache
import za.co.immedia.alchemy.mix.viewmodels.SharedViewModel
import za.co.immedia.alchemy.ondemand.adapter.FragmentTabFragmentAdapter
import za.co.immedia.alchemy.remote.model.mix.MixedTabSettings
import za.co.immedia.alchemy.ui.base.BaseFragment
import za.co.immedia.alchemy.ui.home.HomeActivity
import za.co.immedia.alchemy.utils.gone
import za.co.immedia.alchemy.utils.visible
import za.co.immedia.alchemy.utils.Utils

class OnDemandHomeFragment : BaseFragment() {
    private lateinit var binding: FragmentOnDemandHomeBinding
    private lateinit var sharedViewModel: SharedViewModel
    private lateinit var mixTab: MixedTabSettings
    private var audioEnable: Boolean = false
    private var videoEnable: Boolean = false

    companion object {
        @JvmStatic
        fun newInstance(screenName: String, mixTab: MixedTabSettings): OnDemandHomeFragment {
            val bundle = Bundle()
            bundle.putString("tab_screen_title", "screen_$screenName")
            // The settings go in the arguments, so a fragment the system recreates reads them back
            // in onCreate.
            bundle.putSerializable("mix_tab", mixTab)
            val fragment = OnDemandHomeFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment must be built through newInstance, because requireArguments throws when
        // there are no arguments and the cast fails when "mix_tab" is missing.
        mixTab = requireArguments().getSerializable("mix_tab") as MixedTabSettings
        // A feed value of "0" turns the video page off and any other value turns it on. Audio
        // follows the same rule using secondFeed.
        videoEnable = mixTab.feed != "0"
        audioEnable = mixTab.secondFeed != "0"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflate the layout for this fragment
        binding = FragmentOnDemandHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sharedViewModel = ViewModelProvider(requireActivity()).get(SharedViewModel::class.java)
        setupSearchView()
        setupViewPager()
        setupAudioVideoSwitch()
        // These fixed indices assume the order in which setupViewPager adds pages: with both pages
        // enabled, video is 0 and audio is 1.
        binding.rgSbcAudioVideo.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_video -> binding.vpOnDemandHome.currentItem = 0
                R.id.rb_audio -> binding.vpOnDemandHome.currentItem = 1
            }
        }
    }

    private fun setupAudioVideoSwitch() {
        if (audioEnable) {
            binding.rbAudio.visible()
        } else {
            binding.rbAudio.gone()
        }

        if (videoEnable) {
            binding.rbVideo.visible()
        } else {
            binding.rbVideo.gone()
        }
    }

    private fun setupViewPager() {
        // Resets the shared search each time the pager is built, so the pages start unfiltered.
        sharedViewModel.searchedText("")
        val adapter = FragmentTabFragmentAdapter(this)
        if (::mixTab.isInitialized) {
            // When downloads are on, the offline repository and cache are set up before the child
            // pages are created.
            if (mixTab.downloads) {
                DbHelper.getInstance().offlinePodcastRepo()
                OfflineContentDbCache.getInstance().init()
            }
        }
        if (videoEnable) {
            adapter.addFragment(OnDemandVideoHomeFragment.newInstance(mixTab), "")
        }
        if (audioEnable) {
            adapter.addFragment(OnDemandAudioHomeFragment.newInstance(mixTab), "")
        }

        // Swiping is off, so only the radio group changes pages.
        binding.vpOnDemandHome.isUserInputEnabled = false
        binding.vpOnDemandHome.adapter = adapter
        binding.vpOnDemandHome.currentItem = 0
        // With video off, audio is the only page. The radio group listener is attached after this
        // method runs, so checking the button here only updates its state and doesn't move the
        // pager.
        if (!videoEnable) {
            binding.rbAudio.isChecked = true
        }
    }

    /**
     * The cast makes HomeActivity the required host. Its own search options are hidden while this
     * screen shows its own search field.
     */
    override fun onResume() {
        super.onResume()
        (activity as HomeActivity).hideSearchOptions()
    }

    private fun setupSearchView() {
        binding.etSearchOndemand.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            // The clear icon shows only while the field holds text.
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                if (charSequence.isNotEmpty()) {
                    binding.ivClearSearch.visibility = View.VISIBLE
                } else {
                    binding.ivClearSearch.visibility = View.GONE
                }
            }

            override fun afterTextChanged(editable: Editable) {}
        })
        binding.etSearchOndemand.setOnEditorActionListener(object :
            TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Utils.hideKeyboard(requireActivity())
                    // Trimming drops spaces and control characters at both ends. A blank query
                    // leaves the previous search in place, and only the search action is consumed,
                    // so other editor actions return false and get default handling.
                    val query = Objects.requireNonNull(binding.etSearchOndemand.text).toString()
                        .trim { it <= ' ' }
                    if (query.isNotEmpty()) {
                        sharedViewModel.searchedText(query)
                    }
                    return true
                }
                return false

            }
        })

        // Clears the shared search as well as the field, so the pages drop their filter at once.
        binding.ivClearSearch.setOnClickListener {
            sharedViewModel.searchedText("")
            binding.etSearchOndemand.setText("")
        }

        // Back resets the search only when the field is already empty, so typed text survives the
        // first press. The keyboard is hidden either way.
        binding.etSearchOndemand.setOnBackPressListener {
            if (binding.etSearchOndemand.text!!.isEmpty()) {
                sharedViewModel.searchedText("")
                binding.etSearchOndemand.setText("")
            }
            Utils.hideKeyboard(requireActivity())
        }
    }

}
