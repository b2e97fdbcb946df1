/*
 * Switches a chat avatar between a picture in imageView and initials in textView. Each method
 * hides the other view, so only one of them shows. Pictures load through Glide, cropped to a
 * circle. A loading indicator stays visible until Glide reports success or failure.
 */
package za.co.immedia.alchemy.viewholder.chat

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/** Shows a member's avatar: their picture, or the initials of their name where they have none. */
class ProfileHelper(private val imageView: ImageView, private val textView: TextView) {

    fun setAvatarForImage(url: String, context: Context, loadingIndicator: View) {
        textView.visibility = View.GONE
        imageView.visibility = View.VISIBLE
        loadingIndicator.visibility = View.VISIBLE
        // Both callbacks return false, so Glide still sets the image or applies its own failure
        // handling; they only hide the indicator. On failure the image view stays visible and no
        // initials are shown.
        Glide.with(context).load(url).circleCrop().listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                loadingIndicator.visibility = View.GONE
                return false
            }

            override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                loadingIndicator.visibility = View.GONE
                return false
            }
        }).into(imageView)
    }

    /** A group shows the first letter of its name; a member the first letters of up to two names. */
    fun setAvatarForText(name: String, context: Context, isGroup: Boolean) {
        // Clearing cancels a picture load still in flight, so its result cannot later land in the
        // hidden image view.
        Glide.with(context).clear(imageView)
        imageView.visibility = View.GONE
        val words = name.trim().split(Regex("\\s+")).filter { it.isNotEmpty() }
        // Example: " alpha  beta gamma" gives "AB" for a member and "A" for a group. A blank name
        // gives empty text, because the empty pieces are filtered out.
        textView.text = words.take(if (isGroup) 1 else 2).joinToString("") { it.take(1) }.uppercase()
        textView.visibility = View.VISIBLE
    }
}
