/*
 * A bottom sheet listing news sections that expand into subsections. Builder fills a Params
 * object, and show() creates the sheet, hands it the params and shows it under a fixed tag.
 * onCreate then reads cancelable, and onViewCreated collapses every section and builds the list.
 * Choosing a section or subsection closes the sheet, then tells the listener.
 */
package za.co.immedia.alchemy.cosmos.ui.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import za.co.immedia.alchemy.cosmos.adapter.ArticleCategoryExpandableAdapter
import za.co.immedia.alchemy.databinding.BottomSheetNewsCategoriesBinding
import za.co.immedia.alchemy.mix.listeners.NewsCategoryActionListener
import za.co.immedia.alchemy.remote.model.news.NewsSectionResponse.NewsSectionResponseSubList.NewsSectionResponseSubListItem

/** The news sections, each opening onto its subsections; choosing one hands it to the listener and closes. */
class NewsCategoriesBottomSheet private constructor() : BottomSheetDialogFragment() {

    private lateinit var binding: BottomSheetNewsCategoriesBinding
    /**
     * Set by Builder.show before the fragment is shown, so it is ready when onCreate reads it.
     */
    private lateinit var params: Params

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Taken from the params; true unless the builder turned it off.
        isCancelable = params.cancelable
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BottomSheetNewsCategoriesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.closeButton.setOnClickListener { dismiss() }
        // The sheet opens collapsed each time; expanding inserts rows into this copy only.
        params.categories.forEach { it.isExpanded = false }
        binding.rvCategories.layoutManager = LinearLayoutManager(view.context)
        // The adapter gets its own ArrayList of the same section objects, so inserted rows stay
        // out of params.categories. The isExpanded reset above still changes the shared objects.
        binding.rvCategories.adapter = ArticleCategoryExpandableAdapter(ArrayList(params.categories), {
            // dismiss runs before the listener, so the listener acts while the sheet is already
            // closing.
            dismiss()
            params.listener?.onCategorySelected(it)
        }, {
            dismiss()
            params.listener?.onSubCategorySelected(it)
        })
    }

    private class Params {
        var cancelable: Boolean = true
        /**
         * Holds the caller's list as given, not a copy.
         */
        var categories: ArrayList<NewsSectionResponseSubListItem> = ArrayList()
        var listener: NewsCategoryActionListener? = null
    }

    class Builder(private val activity: AppCompatActivity) {

        private val params = Params()

        fun setCategories(categories: ArrayList<NewsSectionResponseSubListItem>): Builder {
            params.categories = categories
            return this
        }

        fun setCategorySelectedListener(listener: NewsCategoryActionListener): Builder {
            params.listener = listener
            return this
        }

        fun setCancelable(cancelable: Boolean): Builder {
            params.cancelable = cancelable
            return this
        }

        fun show() {
            // Each call makes a new fragment sharing this builder's Params, so calling show twice
            // opens two sheets with the same settings.
            NewsCategoriesBottomSheet().also { it.params = params }.show(activity.supportFragmentManager, TAG)
        }
    }

    companion object {
        private const val TAG = "NewsCategoriesBottomSheet"

        @JvmStatic
        fun newBuilder(activity: AppCompatActivity) = Builder(activity)
    }
}
