/*
 * Shows a list of MixContentModel items as audio-style rows with a play/pause button, an options
 * button and a downloaded indicator, filled from the first entry of each model's meta content.
 * Playing state is held in two places: each model's playing flag and playingVideoPosition.
 * onBindViewHolder picks the pause icon only when both agree, and then clears the flag on any
 * other model it binds. A play tap records the index and calls childClickListener, and
 * setPlayingStateOfItem sets both values. Neither notifies the adapter, so icons change only after
 * a rebind.
 */
package za.co.immedia.alchemy.ondemand.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.progressindicator.LinearProgressIndicator

import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.dlc.database.OfflineContentDbCache
import za.co.immedia.alchemy.remote.model.mix.MixContentModel
import za.co.immedia.alchemy.utils.loadImage
import za.co.immedia.alchemy.utils.ui.ColorFilterUtil

/**
 *
 * Adapter for Alchemy Show onDemand list
 *
 */
class OnDemandVideoProgramListAdapter2(
    private val dataSet: List<MixContentModel>,
    private val  childClickListener: (Int, MixContentModel) -> Unit,
    private val downloadListener: (ViewHolder, MixContentModel) -> Unit,
    private val optionClickListener: (MixContentModel, ViewHolder) -> Unit,
) :
    RecyclerView.Adapter<OnDemandVideoProgramListAdapter2.ViewHolder>() {

    /**
     * Starts at -1, which matches no position, so every row shows the play icon until a play tap
     * or setPlayingStateOfItem sets it.
     */
    private var playingVideoPosition = -1

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val topTimestampTextView: TextView
        val tvShowName: TextView
        val progressTextView: TextView
        val progressIndicator: LinearProgressIndicator
        val tvDescription: TextView
        val ivVideoThumbnail: ImageView
        val playPauseButton: ImageView
        val optionsButton: ImageView
        val downloadView: ConstraintLayout
        val cancelButton: ImageView
        val downloadIndicator: ImageView

        init {
            topTimestampTextView = view.findViewById(R.id.top_timestamp_text_view)
            tvShowName = view.findViewById(R.id.header_title_text_view)
            progressTextView = view.findViewById(R.id.progress_text_view)
            progressIndicator = view.findViewById(R.id.progress_indicator)
            tvDescription = view.findViewById(R.id.tvAudioDownloadDescription)
            ivVideoThumbnail = view.findViewById(R.id.iv_audio_thumb)
            playPauseButton = view.findViewById(R.id.play_pause_button)
            optionsButton = view.findViewById(R.id.options_button)
            downloadView = view.findViewById(R.id.download_view)
            cancelButton = view.findViewById(R.id.cancel_button)
            downloadIndicator = view.findViewById(R.id.downloadIndicator)
        }
    }

    // Create new views (invoked by the layout manager)
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        // Create a new view, which defines the UI of the list item
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.list_item_on_demand_mix_audio, viewGroup, false)

        return ViewHolder(view)
    }

    // Replace the contents of a view (invoked by the layout manager)
    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val model = dataSet[position]
        // If meta or content is null, the safe calls give null and the text is cleared.
        viewHolder.tvShowName.text = dataSet[position].meta?.content?.get(0)?.title
        viewHolder.tvDescription.text = dataSet[position].meta?.content?.get(0)?.description

        viewHolder.ivVideoThumbnail
            .loadImage(dataSet[position].meta?.content?.get(0)?.image?.thumbnail)


        // Shows the pause icon only when the model is flagged and this row is the recorded one,
        // and the play icon otherwise. The drawable is passed with white to
        // ColorFilterUtil.setColorFilter before it is set.
        viewHolder.playPauseButton.setImageDrawable(
            ContextCompat.getDrawable(
                viewHolder.playPauseButton.context,
                if (model.playing && playingVideoPosition == position) R.drawable.ic_expand_pause else R.drawable.ic_expand_play
            ).apply {
                ColorFilterUtil.setColorFilter(this, Color.WHITE)
            }
        )

        // Clears stale flags as rows rebind. If item 2 was playing and item 5 is then tapped,
        // playingVideoPosition becomes 5, and the next bind of item 2 sets its playing to false.
        model.playing = (model.playing && playingVideoPosition == position)

        // Only a row that is not already playing reacts, so a tap on the playing row does nothing
        // here. The position used is the one captured at this bind.
        viewHolder.playPauseButton.setOnClickListener {
            if (!model.playing) {
                playingVideoPosition = position
                childClickListener.invoke(position, model)
            }
        }

        // Hands both the model and the holder to the caller, which can then act on this row's
        // views.
        viewHolder.optionsButton.setOnClickListener {
            optionClickListener(model, viewHolder)
        }

        // Only the indicator is toggled, because this row has no separate download button to swap
        // with it.
        if (OfflineContentDbCache.getInstance().contains(model.id)) {
            viewHolder.downloadIndicator.visibility = View.VISIBLE
        } else {
            viewHolder.downloadIndicator.visibility = View.GONE
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    override fun getItemCount() = dataSet.size

    /**
     * Does not clear the flag on the model that was playing before. The next bind of that row
     * clears it through the check above.
     */
    fun setPlayingStateOfItem(position: Int) {
        dataSet[position].playing = true
        playingVideoPosition = position;
    }
}
