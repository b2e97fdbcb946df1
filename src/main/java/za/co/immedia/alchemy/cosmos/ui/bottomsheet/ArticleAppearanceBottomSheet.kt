/*
 * A bottom sheet that lets the reader change article text size and line spacing with two sliders
 * and two reset buttons. It applies each value to a headline view and a sample view, saves it in
 * shared preferences and notifies an optional listener. Callers go through newBuilder, then
 * Builder.show, which calls newInstance to attach Params before the sheet is shown. onCreate
 * supplies Params when the framework recreates the sheet without them. A back press first pops any
 * child fragment added by loadFragment and dismisses the sheet only when none is left.
 */
package za.co.immedia.alchemy.cosmos.ui.bottomsheet

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.BottomSheetArticleAppearanceBinding
import za.co.immedia.alchemy.ui.bottomsheets.FullScreenBottomSheetFragmentDialog
import za.co.immedia.alchemy.ui.listeners.ArticleAppearanceActionListener
import za.co.immedia.alchemy.utils.cosmos_utils.setArticleTextSize
import za.co.immedia.helperkit.utils.SharedPreferenceManager

class ArticleAppearanceBottomSheet :
    FullScreenBottomSheetFragmentDialog() {

    /**
     * Inflated in onCreateView, so it may only be used from onViewCreated onward.
     */
    private lateinit var binding: BottomSheetArticleAppearanceBinding

    /**
     * Held only in memory, not in the fragment arguments, which is why onCreate must check whether
     * it was set.
     */
    private lateinit var params: Params

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Replaces the default back handling so the child back stack built by loadFragment is
        // unwound one step at a time.
        return object : BottomSheetDialog(requireContext(), theme) {
            override fun onBackPressed() {
                // Pop a child fragment first; only dismiss when there is nothing to pop
                if (childFragmentManager.popBackStackImmediate()) return

                dismiss()
            }
        }.also { dialog ->
            dialog.setOnShowListener { setupHeight(it as BottomSheetDialog) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Params is set by newInstance, so the sheet is created through the Builder. Without
        // setCancelable it stays non-cancelable. Recreated by the framework, the sheet keeps the
        // cancelable state the dialog saved and listens to the article it was opened over.
        if (!::params.isInitialized) params = Params().apply {
            cancelable = isCancelable
            // Uses the last fragment in the parent manager that implements the listener, or null
            // if there is none, in which case updates are simply not reported.
            listener = parentFragmentManager.fragments.lastOrNull { it is ArticleAppearanceActionListener } as ArticleAppearanceActionListener?
        }
        // Copies the chosen flag onto the DialogFragment, so it decides whether back and outside
        // taps may close the sheet.
        isCancelable = params.cancelable
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BottomSheetArticleAppearanceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set listeners
        binding.closeButton.setOnClickListener {
            dismiss()
        }

        binding.apply {
            titleTextView.text = getString(R.string.article_appearance)

            val sharedPreferenceManager = SharedPreferenceManager(view.context)

            // A stored 0 counts as no saved value, and the views and slider then keep their layout
            // defaults.
            if (sharedPreferenceManager.getFloat("article_text_size") != 0f) {

                sharedPreferenceManager.getFloat("article_text_size").let {
                    // The headline is always 4 larger than the sample, so a saved 16 gives 20 for
                    // the headline and 16 for the sample.
                    tvTextView.setArticleTextSize(it + 4)
                    tvSampleText.setArticleTextSize(it)
                    // The slider is restored before the change listeners are attached below, so
                    // restoring neither writes the value back nor notifies the listener.
                    slTextSize.value = sharedPreferenceManager.getFloat("article_text_size")
                }

            }
            if (sharedPreferenceManager.getFloat("article_line_spacing") != 0f) {

                sharedPreferenceManager.getFloat("article_line_spacing").let {
                    slLineSpacing.value = sharedPreferenceManager.getFloat("article_line_spacing")
                    // The saved value is used as extra spacing added to each line, with the
                    // multiplier kept at 1.0.
                    tvTextView.setLineSpacing(
                        sharedPreferenceManager.getFloat("article_line_spacing"),
                        1.0f
                    )
                    tvSampleText.setLineSpacing(
                        sharedPreferenceManager.getFloat("article_line_spacing"),
                        1.0f
                    )
                }

            }


            // Each slider move is applied to both views, saved and reported right away, not when
            // the sheet closes.
            slLineSpacing.addOnChangeListener { _, value, _ ->
                binding.tvTextView.setLineSpacing(value, 1.0f)
                binding.tvSampleText.setLineSpacing(value, 1.0f)
                sharedPreferenceManager.setFloat("article_line_spacing", value)
                params.listener?.onArticleAppearanceUpdated()
            }

            slTextSize.addOnChangeListener { _, value, _ ->
                tvTextView.setArticleTextSize(value + 4)
                tvSampleText.setArticleTextSize(value)
                sharedPreferenceManager.setFloat("article_text_size", value)
                params.listener?.onArticleAppearanceUpdated()
            }

            // Resets to a sample size of 14 and a headline of 18, keeping the same +4 gap the
            // slider uses; 14 must be a valid value for the slider's range.
            tvSystemDefaultSize.setOnClickListener {
                tvTextView.setArticleTextSize(18.0f)
                tvSampleText.setArticleTextSize(14.0f)
                slTextSize.value = 14.0f
                sharedPreferenceManager.setFloat("article_text_size", 14.0f)
                params.listener?.onArticleAppearanceUpdated()

            }

            // Resets the extra line spacing to 6 on both views, the slider and the saved value.
            tvSystemDefaultSpace.setOnClickListener {
                binding.tvTextView.setLineSpacing(6.0f, 1.0f)
                binding.tvSampleText.setLineSpacing(6.0f, 1.0f)
                slLineSpacing.value = 6.0f
                sharedPreferenceManager.setFloat("article_line_spacing", 6.0f)
                params.listener?.onArticleAppearanceUpdated()

            }

        }

    }

    /**
     * Each call replaces the content of frame_container and adds an entry to the child back stack,
     * which the back press handler pops before it dismisses the sheet.
     */
    fun loadFragment(fragment: Fragment) {
        childFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                R.animator.fade_in,
                R.animator.fade_out,
                R.animator.fade_in,
                R.animator.fade_out
            )
            .replace(R.id.frame_container, fragment)
            .addToBackStack(null)
            .commit()

    }

    /**
     * Collects the settings chosen on the Builder; cancelable defaults to false and listener to
     * null.
     */
    private class Params {
        var cancelable: Boolean = false
        var listener: ArticleAppearanceActionListener? = null
    }

    class Builder(private val activity: AppCompatActivity) {

        private val params = Params()

        fun setCancelable(cancelable: Boolean): Builder {
            params.cancelable = cancelable
            return this
        }

        fun show() {
            // The Builder's Params are handed to the new sheet directly, so settings changed after
            // show do not reach the sheet that is already showing.
            val bottomSheetDialog = newInstance(params)

            bottomSheetDialog.show(activity.supportFragmentManager, TAG)
        }

        fun setArticleAppearanceActionListener(listener: ArticleAppearanceActionListener): Builder {
            params.listener = listener
            return this
        }

    }

    companion object {

        /**
         * The fragment tag used when the sheet is added to the activity's fragment manager.
         */
        private const val TAG = "ArticleAppearanceBottomSheet"

        @JvmStatic
        fun newBuilder(activity: AppCompatActivity): Builder {
            return Builder(activity)
        }

        private fun newInstance(params: Params): ArticleAppearanceBottomSheet {
            return ArticleAppearanceBottomSheet().apply {
                this.params = params
            }
        }

    }
}
