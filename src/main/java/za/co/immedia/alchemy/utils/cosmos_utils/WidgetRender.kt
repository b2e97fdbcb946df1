package za.co.immedia.alchemy.utils.cosmos_utils

import android.webkit.WebView
import za.co.immedia.alchemy.R

/** Shows the news CMS's page for one widget of an article (an embedded player, say). */
fun WebView.renderWidget(newsKey: String, widgetId: String) =
    loadUrl(context.getString(R.string.cosmos_base_url) + "/articles/" + newsKey + "/widgets/" + widgetId)
