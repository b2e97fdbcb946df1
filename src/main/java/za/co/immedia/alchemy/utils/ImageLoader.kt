package za.co.immedia.alchemy.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

/** Loads pictures from their URLs into image views. */
class ImageLoader {
    fun loadImageCenterFit(context: Context?, url: String?, imageView: ImageView) {
        Glide.with(context ?: imageView.context).load(url).fitCenter().into(imageView)
    }
}
