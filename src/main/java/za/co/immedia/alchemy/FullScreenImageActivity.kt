/*
 * Shows the image named by the "ImageUrl" extra, full screen on a black background, in an
 * ImageView built in code with no layout file.
 */
package za.co.immedia.alchemy

import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import za.co.immedia.alchemy.utils.loadImage

/** One image (extra "ImageUrl") over the whole screen. */
class FullScreenImageActivity : AppCompatActivity() {

    lateinit var imageView: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        imageView = ImageView(this)
        imageView.setBackgroundResource(R.color.black)
        // The extra goes to loadImage unchanged, so the sender supplies the full address.
        imageView.loadImage(intent.getStringExtra("ImageUrl"))
        setContentView(imageView)
    }
}
