/*
 * A builder fills a settings holder and on show hands it to a new sheet. The dialog, the view and
 * the height setup each read from that holder. The dialog routes Back to an optional listener, and
 * the view puts the title over a web view that loads the URL. The base class's full-height setup
 * is extended with whether the sheet can be dragged.
 */
package za.co.immedia.alchemy.ui.bottomsheets

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.ui.listeners.OnDialogBackPressListener

/** A full-screen sheet with a title over a web page. */
class WebViewBottomSheet : FullScreenBottomSheetFragmentDialog() {

    /**
     * The builder replaces this holder before the sheet is shown. Its defaults are an empty title
     * and URL, no listener, a replaceable title and a draggable sheet.
     */
    private var params = Params()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = object : BottomSheetDialog(requireContext(), theme) {
            override fun onBackPressed() {
                // With a listener set, Back goes only to the listener, and the sheet stays unless
                // the listener closes it. Without a listener, the dialog's own Back handling runs.
                params.onBackPressListener?.onBackPressed(this@WebViewBottomSheet) ?: super.onBackPressed()
            }
        }
        // Building a new dialog drops the base class's show listener, so it is set again here.
        dialog.setOnShowListener { setupHeight(dialog) }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.bottom_sheet_web_view, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val title = view.findViewById<TextView>(R.id.web_view_title)
        title.text = params.title
        val webView = view.findViewById<WebView>(R.id.web_view)
        // A plain WebViewClient keeps followed links inside this web view instead of handing them
        // to another app.
        webView.webViewClient = WebViewClient()
        // Without a persisted title, the page's own title replaces it once loaded.
        if (!params.persistTitle) webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, pageTitle: String?) {
                // A missing or empty page title leaves the current title in place.
                if (!pageTitle.isNullOrEmpty()) title.text = pageTitle
            }
        }
        webView.loadUrl(params.url)
    }

    override fun setupHeight(bottomSheetDialog: BottomSheetDialog) {
        super.setupHeight(bottomSheetDialog)
        // This runs after the base has expanded the sheet to full height. With dragging off, the
        // sheet cannot be swiped down.
        bottomSheetDialog.behavior.isDraggable = params.draggable
    }

    private class Params {
        var title = ""
        var url = ""
        var onBackPressListener: OnDialogBackPressListener<WebViewBottomSheet>? = null
        var persistTitle = false
        var draggable = true
    }

    class Builder(private val activity: AppCompatActivity) {
        private val params = Params()

        fun setTitle(title: String) = apply { params.title = title }

        fun setUrl(url: String) = apply { params.url = url }

        fun setOnBackPressListener(listener: OnDialogBackPressListener<WebViewBottomSheet>) =
            apply { params.onBackPressListener = listener }

        fun setPersistTitle(persistTitle: Boolean) = apply { params.persistTitle = persistTitle }

        fun setDraggable(draggable: Boolean) = apply { params.draggable = draggable }

        fun show() {
            // Shown under one fixed tag on the activity's fragment manager.
            WebViewBottomSheet().also { it.params = params }.show(activity.supportFragmentManager, TAG)
        }
    }

    companion object {
        private const val TAG = "WebViewBottomSheet"

        @JvmStatic
        fun newBuilder(activity: AppCompatActivity) = Builder(activity)
    }
}
