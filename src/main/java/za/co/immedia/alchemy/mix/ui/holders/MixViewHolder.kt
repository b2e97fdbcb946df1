/*
 * Subclasses bind the row and wire its like and options controls. This base class finds the
 * download views by id once, at construction, and a view missing from a layout stays null, so each
 * use must allow for null. The shared helpers format the publication date and show the downloaded
 * mark.
 */
package za.co.immedia.alchemy.mix.ui.holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.progressindicator.LinearProgressIndicator
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.mix.utils.MixDownloadUtil
import za.co.immedia.alchemy.remote.model.mix.MixContentModel
import za.co.immedia.alchemy.utils.DateUtils

/** A mix row; the download views are those of its layout that exist (MixDownloadUtil drives them). */
abstract class MixViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Null when the row's layout has no view with this id. The same holds for the four download
     * views below.
     */
    val downloadView: View? = itemView.findViewById(R.id.download_view)
    val retryTextView: View? = itemView.findViewById(R.id.retry_text_view)
    val cancelButton: View? = itemView.findViewById(R.id.cancel_button)
    val progressTextView: TextView? = itemView.findViewById(R.id.progress_text_view)
    val progressIndicator: LinearProgressIndicator? = itemView.findViewById(R.id.progress_indicator)

    abstract fun with(model: MixContentModel)

    abstract fun showLikeButton(show: Boolean)

    abstract fun setOnClickLikeListener(listener: View.OnClickListener)

    abstract fun setOnClickOptionsListener(listener: View.OnClickListener)

    abstract fun setLiked(liked: Boolean)

    /** The publication date, e.g. "05 Mar 2024". */
    open fun setTimestamp(model: MixContentModel, textView: TextView) {
        // take(10) keeps the date part of a timestamp: "2024-03-05T08:00:00Z" becomes
        // "2024-03-05", which DateUtils turns into "05 Mar 2024". A null publishedAt leaves the
        // text empty.
        textView.text = model.publishedAt?.let { DateUtils.format(it.take(10), "yyyy-MM-dd", "dd MMM yyyy") } ?: ""
    }

    fun setupDownloadIndicator(indicator: ImageView, model: MixContentModel) {
        // GONE, rather than INVISIBLE, so a row with no download takes no space for the mark.
        indicator.visibility = if (MixDownloadUtil.isDownloaded(model)) View.VISIBLE else View.GONE
    }
}
