/*
 * Shows a widget's HTML snippet in a WebView inside a RecyclerView item. bind does nothing when
 * the meta HTML is null or empty. Otherwise it enables JavaScript and multiple windows, so that
 * links which try to open a new window reach onCreateWindow. That handler passes the link URL to
 * webClick instead of creating a window.
 */
package za.co.immedia.alchemy.cosmos.adapter.widget

import android.os.Message
import android.webkit.WebChromeClient
import android.webkit.WebView

import androidx.recyclerview.widget.RecyclerView

import za.co.immedia.alchemy.databinding.NewsDetailWidgetIonoBinding
import za.co.immedia.alchemy.remote.model.news.NewsDetailResponse

class PollViewHolder(val binding: NewsDetailWidgetIonoBinding)
    : RecyclerView.ViewHolder(binding.root) {
    fun bind(parentItem: NewsDetailResponse.Widget, webClick: (url: String) -> Unit) {
        if (!parentItem.data.meta?.html.isNullOrEmpty()) {
            binding.wvIonoNewsDetail.settings.javaScriptEnabled = true
            binding.wvIonoNewsDetail.settings.javaScriptCanOpenWindowsAutomatically = true
            binding.wvIonoNewsDetail.settings.setSupportMultipleWindows(true)
            // Links opening a new window are handed to webClick
            binding.wvIonoNewsDetail.webChromeClient = object : WebChromeClient() {
                override fun onCreateWindow(
                    view: WebView?,
                    isDialog: Boolean,
                    isUserGesture: Boolean,
                    resultMsg: Message?
                ): Boolean {
                    // hitTestResult.extra holds the URL of the last touched link and is null when
                    // the touch was not on a link.
                    val url = view?.hitTestResult?.extra
                    if (url != null) {
                        webClick.invoke(url)
                    }
                    // Returning false tells the WebView that no new window was made.
                    return false
                }
            }
            // The !! is backed by the non-empty check above; with a null base URL the content
            // loads without an origin for relative links.
            binding.wvIonoNewsDetail.loadDataWithBaseURL(
                null,
                parentItem.data.meta?.html!!,
                "text/html",
                "UTF-8",
                null
            )
        }
    }
}
