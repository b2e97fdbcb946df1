/*
 * Binds one on-demand audio mix item into a list row. with() fills the title, artist, album year,
 * optional summary, duration, play/pause icon, download indicator, thumbnail and premium tag, then
 * hands this holder to MixDownloadUtil.checkIfDownloading with the feed id and the Podcast
 * telemetry origin. Clicks on options and play/pause are wired by the caller through the setters.
 * The like-related overrides do nothing for this row type.
 */
package za.co.immedia.alchemy.mix.ui.holders

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.ListItemOnDemandMixAudioBinding
import za.co.immedia.alchemy.mix.utils.MixContentUtil
import za.co.immedia.alchemy.mix.utils.MixDownloadUtil
import za.co.immedia.alchemy.models.TelemetryOrigin
import za.co.immedia.alchemy.remote.model.mix.MixContentModel
import za.co.immedia.alchemy.utils.StringUtils
import za.co.immedia.alchemy.utils.loadImage
import za.co.immedia.alchemy.utils.ui.ColorFilterUtil

class OnDemandMixAudioViewHolder(
    private val binding: ListItemOnDemandMixAudioBinding,
    private val feedId: String,
) : MixViewHolder(binding) {
    private val context: Context = binding.root.context
    override fun with(model: MixContentModel) {
        binding.headerTitleTextView.text = MixContentUtil.getTitle(context, model)
        MixContentUtil.setArtist(model.artist, binding.tvArtist)
        binding.tvAlbumYear.text = MixContentUtil.getAlbumYear(model.albumnYear)

        // An empty summary hides the description row completely instead of leaving a blank line.
        if (MixContentUtil.getSummary(model).isEmpty()) binding.tvAudioDownloadDescription.visibility = View.GONE
        else {
            // Recycled holders may have hidden the description for an earlier item
            binding.tvAudioDownloadDescription.visibility = View.VISIBLE
            binding.tvAudioDownloadDescription.text =
                MixContentUtil.getSummary(model)
        }
        setTimestamp(model, binding.tvDuration)
        setupPlaybackButton(model)
        setupDownloadIndicator(binding.downloadIndicator, model)
        // If meta, its content list or the first entry is missing, null is passed to loadImage.
        loadImage(binding.ivAudioThumb, model.meta?.content?.firstOrNull()?.image?.thumbnail)
        binding.premiumTag.setImageDrawable(MixContentUtil.setPremiumDrawable(context, model))
        // Runs after setupDownloadIndicator. It receives this holder itself, so the check has the
        // row as well as the model.
        MixDownloadUtil.checkIfDownloading(
            model,
            this,
            feedId,
            TelemetryOrigin.Podcast
        )
    }

    /**
     * The icon follows model.playing and is tinted white before it is set. A row bound again after
     * playback changes gets the other icon.
     */
    private fun setupPlaybackButton(model: MixContentModel) {
        val icon =
            ContextCompat.getDrawable(
                context,
                if (model.playing) R.drawable.ic_expand_pause else R.drawable.ic_expand_play
            )
        ColorFilterUtil.setColorFilter(icon, Color.WHITE)
        binding.playPauseButton.setImageDrawable(icon)
    }

    /**
     * super runs first so its other effects on the view stay. Its text is then replaced by the
     * formatted duration.
     */
    override fun setTimestamp(model: MixContentModel, textView: TextView) {
        super.setTimestamp(model, textView)
        textView.text = StringUtils.spannableString(MixContentUtil.getDuration(model))
    }

    /**
     * Left empty, like setOnClickLikeListener and setLiked: like visibility, clicks and state are
     * ignored here.
     */
    override fun showLikeButton(show: Boolean) {

    }

    override fun setOnClickLikeListener(listener: View.OnClickListener) {

    }

    override fun setOnClickOptionsListener(listener: View.OnClickListener) {
        binding.optionsButton.setOnClickListener(listener)
    }


    /**
     * This is not an override, so callers must hold this concrete holder type to attach the
     * play/pause listener.
     */
    fun setOnClickPlayPauseButton(listener: View.OnClickListener) {
        binding.playPauseButton.setOnClickListener(listener)
    }

    override fun setLiked(liked: Boolean) {
    }
}
