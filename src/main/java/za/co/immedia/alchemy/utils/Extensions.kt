package za.co.immedia.alchemy.utils

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.bumptech.glide.Glide
import java.util.Locale
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.remote.model.mix.MixContentModel

// Extension forms; the plain-function forms of the same names are in Functions.kt.

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.enable() {
    isEnabled = true
    alpha = 1f
}

fun View.disable() {
    isEnabled = false
    alpha = 0.5f
}

/**
 * Observes the values set from now on. The value the LiveData already holds, a page that an
 * earlier view of the same screen showed, is not handed to the new view again; null always is.
 */
fun <T> LiveData<T>.observeNew(owner: LifecycleOwner, onChanged: (T) -> Unit) {
    val shown = value
    observe(owner) { if (it == null || it !== shown) onChanged(it) }
}

fun ImageView.loadImage(url: String?) {
    Glide.with(this).load(url).into(this)
}

fun ImageView.setColorTint(@ColorRes color: Int) {
    setColorFilter(ContextCompat.getColor(context, color))
}

fun Context.browserIntent(url: String?) {
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url ?: return)))
}

fun Context.showAlertDialog(title: String?, message: CharSequence?, onOk: () -> Unit) {
    AlertDialog.Builder(this)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(android.R.string.ok) { _, _ -> onOk() }
        .show()
}

/** Colours the buttons of a dialog that is showing. */
fun AlertDialog.changeDialogButtonColor() {
    val color = ContextCompat.getColor(context, R.color.colorPrimary)
    for (which in intArrayOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL)) {
        getButton(which)?.setTextColor(color)
    }
}

/** Whether the audio now playing was started from a screen other than this one (see setAudioPlayingScreen). */
fun Context.isAudioNotPlayingFromThisScreen(screen: String): Boolean =
    getSharedPreferences(AUDIO_PLAYING_SCREEN, Context.MODE_PRIVATE).getString("feedId", null) != screen

/** The size of the item's file in MB with one decimal, e.g. "12.5"; "" when unknown. */
fun MixContentModel.fileSizeInMBString(): String {
    val bytes = meta?.content?.get(0)?.fileSize ?: return ""
    return if (bytes <= 0) "" else String.format(Locale.US, "%.1f", bytes / 1048576.0)
}
