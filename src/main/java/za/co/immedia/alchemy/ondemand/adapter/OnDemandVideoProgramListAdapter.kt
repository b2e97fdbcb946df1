/*
 * Shows a list of MixContentModel items as video rows, filled from the first entry of each model's
 * meta content, and marks items found in OfflineContentDbCache as downloaded. A row tap stores its
 * index in playingVideoPosition and then calls childClickListener. setPlayingStateOfItem sets both
 * the model flag and that index. A row shows its playing overlay only when both agree, and neither
 * path notifies the adapter, so rows change only when they are next bound.
 */
package za.co.immedia.alchemy.ondemand.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.progressindicator.LinearProgressIndicator

import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.dlc.database.OfflineContentDbCache
import za.co.immedia.alchemy.remote.model.mix.MixContentModel
import za.co.immedia.alchemy.utils.loadImage

/**
 *
 * Adapter for Alchemy Show onDemand list
 *
 */
class OnDemandVideoProgramListAdapter(
    private val dataSet: List<MixContentModel>,
   private val  childClickListener: (Int, MixContentModel) -> Unit,
    private val downloadListener: (ViewHolder, MixContentModel) -> Unit
) :
    RecyclerView.Adapter<OnDemandVideoProgramListAdapter.ViewHolder>() {

    /**
     * Index of the row treated as playing. The -1 start value matches no adapter position, so no
     * overlay shows until a tap or setPlayingStateOfItem sets it.
     */
    private var playingVideoPosition = -1

    /**
     * Looks up every child view once when the row is created, so rebinding only sets values.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvShowName: TextView
        val progressTextView: TextView
        val progressIndicator: LinearProgressIndicator
        val tvDescription: TextView
        val tvShowNameArtwork: TextView
        val rlPlaying: RelativeLayout
        val ivVideoThumbnail: ImageView
        val ivDownload: ImageView
        val downloadView: ConstraintLayout
        val cancelButton: ImageView
        val downloadIndicator: ImageView

        init {
            tvShowName = view.findViewById(R.id.tvShowName)
            progressTextView = view.findViewById(R.id.progress_text_view)
            progressIndicator = view.findViewById(R.id.progress_indicator)
            tvDescription = view.findViewById(R.id.tvDescription)
            tvShowNameArtwork = view.findViewById(R.id.tvShowNameArtwork)
            rlPlaying = view.findViewById(R.id.rl_playing)
            ivVideoThumbnail = view.findViewById(R.id.ivVideoThumbnail)
            ivDownload = view.findViewById(R.id.ivDownload)
            downloadView = view.findViewById(R.id.download_view)
            cancelButton = view.findViewById(R.id.cancel_button)
            downloadIndicator = view.findViewById(R.id.downloadIndicator)
        }
    }

    // Create new views (invoked by the layout manager)
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        // Create a new view, which defines the UI of the list item
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.on_demand_video_program_item, viewGroup, false)

        return ViewHolder(view)
    }

    // Replace the contents of a view (invoked by the layout manager)
    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val model = dataSet[position]
        // Title, description and thumbnail all come from meta.content[0]. If meta or content is
        // null, the safe calls give null and the text is cleared.
        viewHolder.tvShowName.text= dataSet[position].meta?.content?.get(0)?.title
        viewHolder.tvDescription.text = dataSet[position].meta?.content?.get(0)?.description
        viewHolder.tvShowNameArtwork.text = dataSet[position].meta?.content?.get(0)?.title

        // Both checks are needed because playing is never reset here. After
        // setPlayingStateOfItem(2) and then (5), item 2 still has playing true, but
        // playingVideoPosition is 5, so only row 5 shows the overlay.
        if (dataSet[position].playing && playingVideoPosition == position) {
            viewHolder.rlPlaying.visibility = View.VISIBLE
        } else {
            viewHolder.rlPlaying.visibility = View.GONE
        }
        viewHolder.ivVideoThumbnail
            .loadImage(dataSet[position].meta?.content?.get(0)?.image?.thumbnail)


        // The lambda captures position from this bind, so the stored index is the one the row had
        // when last bound.
        viewHolder.itemView.setOnClickListener {
            playingVideoPosition = position
            childClickListener.invoke(position, model)
        }
        viewHolder.ivDownload.setOnClickListener {
            downloadListener.invoke(viewHolder, model)
        }

        // A downloaded item shows the indicator in place of the download button, so the two are
        // always toggled together.
        if (OfflineContentDbCache.getInstance().contains(model.id)) {
            viewHolder.downloadIndicator.visibility = View.VISIBLE
            viewHolder.ivDownload.visibility = View.GONE
        } else {
            viewHolder.downloadIndicator.visibility = View.GONE
            viewHolder.ivDownload.visibility = View.VISIBLE
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    override fun getItemCount() = dataSet.size

    /**
     * Sets the flag and the position together so the overlay check in onBindViewHolder passes for
     * this row. The row only shows it after a rebind.
     */
    fun setPlayingStateOfItem(position: Int) {
        dataSet[position].playing = true
        playingVideoPosition = position;
    }
}
