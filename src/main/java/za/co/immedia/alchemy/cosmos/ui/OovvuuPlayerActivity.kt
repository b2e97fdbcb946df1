/*
 * Plays a video widget inside a WebView. It reads "widget_id" and "news_id" from the launching
 * Intent, enables JavaScript, and passes both keys to renderWidget. The action bar up arrow
 * returns to the previous screen.
 */
package za.co.immedia.alchemy.cosmos.ui

import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.NewsDetailWidgetWebRenderBinding
import za.co.immedia.alchemy.utils.cosmos_utils.renderWidget

class OovvuuPlayerActivity : AppCompatActivity() {

    lateinit var binding: NewsDetailWidgetWebRenderBinding

    private var widgetId = ""
    private var newsKey = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NewsDetailWidgetWebRenderBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.setTitle(R.string.video)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        intent?.let {

            // Each extra is optional; if it is absent, the field keeps its empty default and
            // renderWidget receives "".
            if (it.getStringExtra("widget_id") != null) {
                widgetId = it.getStringExtra("widget_id").toString()
            }

            if (it.getStringExtra("news_id") != null) {
                newsKey = it.getStringExtra("news_id").toString()
            }
        }

        // A plain WebViewClient keeps page loads inside this WebView instead of handing them to an
        // external browser.
        binding.wvRender.webViewClient = WebViewClient()
        // JavaScript is turned on before renderWidget so the widget's scripts can run.
        binding.wvRender.settings.javaScriptEnabled = true
        binding.wvRender.renderWidget(newsKey, widgetId)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId){
            // This id belongs to the up arrow enabled by setDisplayHomeAsUpEnabled above.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

}
