/*
 * Lists downloaded mix content. Each row shows the title, description and thumbnail of the item's
 * first content entry, plus a marker when OfflineContentDbCache holds the item's id. A row tap
 * hands the item to one callback. The options button hands the bound position and the item to the
 * other callback. Only the views set in onBindViewHolder change per item; the others keep the look
 * of the inflated layout.
 */
package za.co.immedia.alchemy.ondemand.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.progressindicator.LinearProgressIndicator
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.dlc.database.OfflineContentDbCache
import za.co.immedia.alchemy.remote.model.mix.MixContentModel
import za.co.immedia.alchemy.utils.loadImage

class OnDemandVideoDownloadAdapter(
    private val dataSet: List<MixContentModel>,
    private val deleteClickListener: (Int, MixContentModel) -> Unit,
    private val onItemClickListener: (MixContentModel) -> Unit)
    : RecyclerView.Adapter<OnDemandVideoDownloadAdapter.ViewHolder>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.list_item_on_demand_mix_audio, viewGroup, false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {

        val mixAudio = dataSet[position]
        // Only the first content entry is shown. If meta or content is null, the safe calls leave
        // assets null and the text and image views get null.
        val assets = mixAudio.meta?.content?.get(0)

        viewHolder.tvShowName.text = assets?.title
        viewHolder.tvDescription.text = assets?.description
        viewHolder.ivVideoThumbnail.loadImage(assets?.image?.thumbnail)

        // The cache is checked at bind time, so the marker only updates when the row is bound
        // again. Both branches set visibility because holders are recycled and would otherwise
        // keep the previous item's state.
        if (OfflineContentDbCache.getInstance().contains(mixAudio.id) ) {
            viewHolder.downloadIndicator.visibility = View.VISIBLE
        }else {
            viewHolder.downloadIndicator.visibility = View.GONE
        }

        viewHolder.itemView.setOnClickListener {
            onItemClickListener.invoke(mixAudio)
        }
        viewHolder.optionsButton.setOnClickListener {
            // The position is the one captured at this bind. If items move without a rebind, it
            // can differ from the item's current adapter position.
            deleteClickListener.invoke(position, mixAudio)
        }
    }

    override fun getItemCount() = dataSet.size

    /**
     * All views are looked up once when the holder is created, so binding does not repeat
     * findViewById.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val topTimestampTextView: TextView = view.findViewById(R.id.top_timestamp_text_view)
        val tvShowName: TextView = view.findViewById(R.id.header_title_text_view)
        val progressTextView: TextView = view.findViewById(R.id.progress_text_view)
        val progressIndicator: LinearProgressIndicator = view.findViewById(R.id.progress_indicator)
        val tvDescription: TextView = view.findViewById(R.id.tvAudioDownloadDescription)
        val ivVideoThumbnail: ImageView= view.findViewById(R.id.iv_audio_thumb)
        val playPauseButton: ImageView = view.findViewById(R.id.play_pause_button)
        val optionsButton: ImageView = view.findViewById(R.id.options_button)
        val downloadView: ConstraintLayout = view.findViewById(R.id.download_view)
        val cancelButton: ImageView= view.findViewById(R.id.cancel_button)
        val downloadIndicator:ImageView= view.findViewById(R.id.downloadIndicator)
    }

}
