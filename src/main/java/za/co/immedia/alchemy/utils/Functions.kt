package za.co.immedia.alchemy.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import com.google.android.material.snackbar.Snackbar
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import za.co.immedia.alchemy.remote.model.mix.MixContentModel

// Plain-function forms; the extension forms of the same names are in Extensions.kt.

internal const val AUDIO_PLAYING_SCREEN = "audio_playing_screen"

fun gone(view: View) = view.gone()

fun visible(view: View) = view.visible()

fun loadImage(imageView: ImageView, url: String?) = imageView.loadImage(url)

fun fileSizeInMBString(model: MixContentModel) = model.fileSizeInMBString()

fun showAlertDialog(context: Context, title: String?, message: CharSequence?, onOk: () -> Unit) =
    context.showAlertDialog(title, message, onOk)

fun showToast(context: Context, message: String) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}

fun showSnackBar(activity: Activity, message: String) {
    Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show()
}

/** Records which screen ("live_stream", "queue", "playlist") started the audio now playing. */
fun setAudioPlayingScreen(context: Context, key: String, screen: String) {
    context.getSharedPreferences(AUDIO_PLAYING_SCREEN, Context.MODE_PRIVATE).edit().putString(key, screen).apply()
}

/** An article's date and time from its time stamp in seconds. */
fun getArticleDateTime(seconds: Long): String =
    SimpleDateFormat("dd MMM yyyy, HH:mm", Locale.getDefault()).format(Date(seconds * 1000))
