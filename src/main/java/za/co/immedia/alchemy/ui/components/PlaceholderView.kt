/*
 * Shows one of three preset states through one private step. Each state is a title and message
 * from resources, with either art or a progress spinner. The title and message can then be changed
 * on their own without touching the art or spinner. The child views are found once, after the
 * layout is inflated into this vertical, centred view.
 */
package za.co.immedia.alchemy.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import za.co.immedia.alchemy.R

/** What a list shows instead of its items: loading, nothing found, or no network. */
class PlaceholderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val image: ImageView
    private val progress: ProgressBar
    private val title: TextView
    private val message: TextView

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // The layout's children are attached to this view, which stacks them vertically and
        // centres them.
        inflate(context, R.layout.view_placeholder, this)
        image = findViewById(R.id.placeholder_image)
        progress = findViewById(R.id.placeholder_progress)
        title = findViewById(R.id.placeholder_title)
        message = findViewById(R.id.placeholder_message)
    }

    fun setFetchingContent() {
        // 0 means no art, so the fetching state shows the spinner instead.
        show(0, R.string.placeholder_fetching_title, R.string.placeholder_fetching_message)
    }

    fun setNoResultsFound() {
        show(R.drawable.placeholder_no_results, R.string.placeholder_no_results_title, R.string.placeholder_no_results_message)
    }

    fun setNetworkDisconnected() {
        show(R.drawable.placeholder_network_disconnected, R.string.placeholder_network_title, R.string.placeholder_network_message)
    }

    /**
     * Changes only the title of the state shown last, and the next state call replaces it.
     */
    fun setTitle(@StringRes title: Int) {
        this.title.setText(title)
    }

    fun setMessage(message: String) {
        this.message.text = message
    }

    fun setMessage(@StringRes message: Int) {
        this.message.setText(message)
    }

    /** Art [imageRes], or the progress spinner when it is 0. */
    private fun show(@DrawableRes imageRes: Int, @StringRes titleRes: Int, @StringRes messageRes: Int) {
        // Exactly one of the spinner and the art is visible: the spinner for 0, the art otherwise.
        progress.visibility = if (imageRes == 0) View.VISIBLE else View.GONE
        image.visibility = if (imageRes == 0) View.GONE else View.VISIBLE
        // With 0 the image is cleared, so no earlier art stays behind the hidden image view.
        image.setImageResource(imageRes)
        title.setText(titleRes)
        message.setText(messageRes)
    }
}
