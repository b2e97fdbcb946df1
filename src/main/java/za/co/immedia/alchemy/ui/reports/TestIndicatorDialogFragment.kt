/*
 * Shows a dialog listing the strings of R.array.test_indicator_array in a vertical RecyclerView.
 * onCreateView removes the title and makes the window background transparent before inflating.
 * onViewCreated copies the array into a list for TestIndicatorAdapter. onResume sizes the window
 * to three quarters of the display width, moves it up by 60dp and centres it horizontally.
 */
package za.co.immedia.alchemy.ui.reports

import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Display
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.adapters.TestIndicatorAdapter
import za.co.immedia.alchemy.databinding.InfoDialogFragmentBinding
import za.co.immedia.alchemy.ui.base.BaseDialogFragment
import za.co.immedia.alchemy.utils.Utils

class TestIndicatorDialogFragment : BaseDialogFragment() {
    private lateinit var mTestIndicatorAdapter: TestIndicatorAdapter
    lateinit var binding: InfoDialogFragmentBinding
    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, savedInstance: Bundle?): View? {
        // Android only accepts window features requested before content is added, so this must
        // come before the view is returned.
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding = InfoDialogFragmentBinding.inflate(inflater, viewGroup, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstance: Bundle?) {
        mTestIndicatorAdapter = TestIndicatorAdapter(setIndicators())
        binding.fragmentInfoDialogRecycler.layoutManager = LinearLayoutManager(context)
        binding.fragmentInfoDialogRecycler.adapter = mTestIndicatorAdapter
    }

    override fun onResume() {
        super.onResume()
        // The size is recomputed on each resume from the current display. For example, a display
        // 1080px wide gives a window 810px wide, with the height wrapping its content.
        val window = dialog!!.window
        val size = Point()
        val  display: Display? = window?.windowManager?.defaultDisplay
        display?.getSize(size)
        val width = size.x
        window?.setLayout((width * 0.75).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        val wlp = window?.attributes
        if (wlp != null) {
            // A negative y offset of 60dp, converted to pixels, moves the dialog up from its
            // default vertical position.
            wlp.y = Utils.convertDpToPixel(-60f, activity).toInt()
        }
        if (wlp != null) {
            window?.attributes = wlp
        }
        if (window != null) {
            window.setGravity(Gravity.CENTER_HORIZONTAL)
        }
    }

    /**
     * Copies the resource array into a new list; an empty array yields an empty list and an empty
     * dialog.
     */
    private fun setIndicators(): List<String> {
        val indicators = ArrayList<String>()
        val defaultIndicators = resources.getStringArray(R.array.test_indicator_array)
        for (indicator in defaultIndicators) indicators.add(indicator)
        return indicators
    }
}
