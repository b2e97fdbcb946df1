/*
 * Fragment showing a description for an on-demand category segment or a playing item. getInstance
 * stores the Segment in the arguments. onViewCreated sets the first text and heading, then
 * observes an activity-scoped PlayingItemDescriptionViewModel. Later non-empty descriptions
 * replace the text and hide the heading. Empty ones hide the text.
 */
package za.co.immedia.alchemy.mix.ui.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import za.co.immedia.alchemy.databinding.OndemandCategoryDescriptionBinding
import za.co.immedia.alchemy.mix.viewmodels.PlayingItemDescriptionViewModel
import za.co.immedia.alchemy.ondemand.pojo.MixFeedMenuModel
import za.co.immedia.alchemy.remote.model.mix.MixContentModel
import za.co.immedia.alchemy.ui.base.BaseFragment
import za.co.immedia.alchemy.utils.gone
import za.co.immedia.alchemy.utils.visible

class ItemCategoryInformation : BaseFragment() {
    companion object {
        /**
         * Only create it through this factory. The segment goes into the arguments, so a fragment
         * the system recreates still has it.
         */
        fun getInstance(parent: MixFeedMenuModel.Segment): ItemCategoryInformation {
            return ItemCategoryInformation().apply {
                arguments = Bundle().apply { putSerializable("parent", parent) }
            }
        }
    }


    private lateinit var binding: OndemandCategoryDescriptionBinding
    private lateinit var playingItemDescriptionViewModel: PlayingItemDescriptionViewModel
    private var mixItem: MixContentModel? = null
    /**
     * Read from the arguments on every access. requireArguments throws if the fragment was built
     * without getInstance, and the cast fails if the key is absent.
     */
    private val parent: MixFeedMenuModel.Segment
        get() = requireArguments().getSerializable("parent") as MixFeedMenuModel.Segment

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = OndemandCategoryDescriptionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The match on "Audio" is exact and case-sensitive. A null mixItem falls through to the
        // segment description.
        if (mixItem?.contentType == "Audio") {
            binding.tvDescription.text = mixItem?.meta?.description
            binding.descriptionHeading.visible()
        } else {
            binding.tvDescription.text = parent.description
            binding.descriptionHeading.gone()
        }
        // Scoping to the activity shares one view model with other fragments of the same activity.
        playingItemDescriptionViewModel =
            ViewModelProvider(requireActivity())[PlayingItemDescriptionViewModel::class.java]

        // The observer is tied to the view's lifecycle. A value the view model already holds is
        // delivered on start and overrides the text set above.
        playingItemDescriptionViewModel.description.observe(viewLifecycleOwner) {
            // Null and empty values both clear and hide the text but leave the heading as it was.
            if (it.isNullOrEmpty()) {
                binding.tvDescription.text = ""
                binding.tvDescription.gone()
            } else {
                binding.tvDescription.text = it
                binding.descriptionHeading.gone()
                // Made visible again because an earlier empty value may have hidden it.
                binding.tvDescription.visible()
            }
        }
    }
}
