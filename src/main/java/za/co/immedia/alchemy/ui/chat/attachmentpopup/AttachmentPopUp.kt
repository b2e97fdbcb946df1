/*
 * Shows a pop-up that previews a chat attachment or a message being replied to, and collects
 * caption or reply text to hand back through DialogListener. onCreate picks a preview layout from
 * contentType and passes its root to addContentViewToPopUp. That method wraps the preview in
 * either the reply shell or the base shell, wires the send and close buttons, and sizes the
 * window. For audio, a MediaPlayer is recreated on each play and released on stop, completion,
 * close or onStop, while onAudioStarted and onAudioStopped swap the controls. For replies,
 * getReplyPopUp builds the quoted message and prepares sendChatRequest, which the send button
 * completes with the typed text.
 */
package za.co.immedia.alchemy.ui.chat.attachmentpopup

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.bumptech.glide.Glide

import java.util.Locale
import java.util.concurrent.TimeUnit

import timber.log.Timber

import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.CustomInputDialogBaseBinding
import za.co.immedia.alchemy.databinding.CustomInputDialogReplyBinding
import za.co.immedia.alchemy.databinding.IncludeAttachmentLayoutAudioBinding
import za.co.immedia.alchemy.databinding.IncludeAttachmentLayoutFileBinding
import za.co.immedia.alchemy.databinding.IncludeAttachmentLayoutReplyBinding
import za.co.immedia.alchemy.databinding.IncludeAttachmentLayoutThumbnailBinding
import za.co.immedia.alchemy.models.chat.ChatItemResponse
import za.co.immedia.alchemy.models.chat.SendChatRequest
import za.co.immedia.alchemy.models.chat.enums.AttachmentType
import za.co.immedia.alchemy.utils.Utility
import za.co.immedia.alchemy.viewholder.chat.ReplyHelper

/**
 * mediaContent is used three ways depending on contentType: as a Uri for audio playback, as a file
 * path for the video thumbnail, and as a Glide load source for images and GIFs.
 */
class AttachmentPopUp(
    private val context: Context,
    private val mediaContent: String?,
    private val contentType: String?,
    private val mediaFileName: String?,
    private val chatItem: ChatItemResponse?,
    private val listener: DialogListener
) : Dialog(context) {

    /**
     * Stays null for every non-audio type, so the null-safe calls in the close handlers and onStop
     * do nothing there.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Only inflated for "attachment_reply"; addContentViewToPopUp checks whether it is initialized
     * to choose the window height.
     */
    private lateinit var binding: CustomInputDialogReplyBinding

    /**
     * Inflated for every content type except reply; the three preview bindings below are each set
     * only by their own branch in onCreate.
     */
    private lateinit var bindingBase: CustomInputDialogBaseBinding
    private lateinit var fileBinding: IncludeAttachmentLayoutFileBinding
    private lateinit var audioBinding: IncludeAttachmentLayoutAudioBinding
    private lateinit var thumbnailBinding: IncludeAttachmentLayoutThumbnailBinding

    /**
     * Created by getReplyPopUp with an empty message; its message is overwritten with the typed
     * text just before sendReply.
     */
    var sendChatRequest: SendChatRequest? = null
    /**
     * Loaded in onCreate before any layout exists, because the reply text watcher tints it as soon
     * as the edit text changes.
     */
    private var unwrappedDrawable: Drawable? = null

    var utility: Utility = Utility()

    /**
     * requestWindowFeature has to run before setContentView, and setContentView only happens
     * inside addContentViewToPopUp, so this order must be kept.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        unwrappedDrawable = ContextCompat.getDrawable(context, R.drawable.drawable_background_send_button)
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        // A null contentType shows the toast and returns before anything is inflated, the same as
        // an unknown type in the else branch.
        when (contentType ?: return showToast()) {
            "attachment_image", "attachment_gif" -> with(
                IncludeAttachmentLayoutThumbnailBinding.inflate(layoutInflater)
            ) {
                thumbnailBinding = this
                addContentViewToPopUp(root)
                // Images and GIFs share the same thumbnail layout and are both loaded through
                // Glide, so isVideo is false.
                initThumbnailPopUp(false, mediaContent)
            }
            "attachment_video" -> with(
                IncludeAttachmentLayoutThumbnailBinding.inflate(layoutInflater)
            ) {
                thumbnailBinding = this
                addContentViewToPopUp(root)
                initThumbnailPopUp(true, mediaContent)
            }
            "attachment_audio" -> with(
                IncludeAttachmentLayoutAudioBinding.inflate(layoutInflater)
            ) {
                audioBinding = this
                addContentViewToPopUp(root)
                // If mediaContent is null, onCreate returns here after the audio layout has been
                // added, so mediaPlayer stays null.
                initAudioPopUp(mediaContent ?: return)
            }
            "attachment_file" -> with(IncludeAttachmentLayoutFileBinding.inflate(layoutInflater)) {
                fileBinding = this
                addContentViewToPopUp(root)
                // Looking this up on the dialog works because addContentViewToPopUp has already
                // called setContentView with this layout inside it.
                findViewById<TextView>(R.id.attachment_file_name_text_view).text = mediaFileName
            }
            "attachment_reply" -> addContentViewToPopUp(getReplyPopUp(chatItem))
            else -> showToast()
        }
    }

    private fun showToast() {
        Toast.makeText(context, "Unable to show dialog", Toast.LENGTH_SHORT).show()
    }

    /**
     * The reply shell enables its send button only through the text watcher. The base shell's send
     * button always works and passes the caption even when it is empty.
     */
    private fun addContentViewToPopUp(contentView: View) {
        if (contentType == "attachment_reply") {
            binding = CustomInputDialogReplyBinding.inflate(layoutInflater)
            setContentView(binding.root)

            // Every edit first calls beforeTextChanged, which disables the button, and then
            // re-enables it only if the new text is non-empty. For example, typing "a" ends
            // enabled, while deleting back to "" ends disabled.
            binding.attachmentEditText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    if (s.toString().isNotEmpty()) {
                        enableSendButton()
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    disableSendButton()
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (s.toString().isNotEmpty()) {
                        enableSendButton()
                    }
                }
            })

            binding.attachmentEditText.setHint(R.string.label_attachment_reply_pop_up)
            binding.attachmentParentLayout.addView(contentView)
            // The catch keeps an IllegalStateException from the player, such as from one already
            // released by stop or completion, from blocking dismiss().
            binding.icCloseImageView.setOnClickListener {
                try {
                    if (mediaPlayer?.isPlaying == true) {
                        stopMediaPlayer()
                    }
                } catch (ex: IllegalStateException) {
                    Timber.e(ex)
                }
                dismiss()
            }
        } else {
            bindingBase = CustomInputDialogBaseBinding.inflate(layoutInflater)
            setContentView(bindingBase.root)

            // The edit text is read when the button is clicked, so the listener gets whatever
            // caption is typed at that moment.
            bindingBase.attachmentSendButton.setOnClickListener {
                listener.sendAttachment(
                    bindingBase.attachmentEditText.text.toString(), contentType, mediaContent
                )
                dismiss()
            }
            bindingBase.attachmentEditText.setHint(R.string.label_attachment_pop_up)
            //add your custom view into a container in here
            bindingBase.attachmentParentLayout.addView(contentView)
            bindingBase.icCloseImageView.setOnClickListener {
                try {
                    if (mediaPlayer?.isPlaying == true) {
                        stopMediaPlayer()
                    }
                } catch (ex: IllegalStateException) {
                    Timber.e(ex)
                }
                dismiss()
            }
        }

        // The window takes 95% of the screen width and either 40% (reply) or 50% of the height.
        // For example, a 1080x2400 display gives 1026x960 for a reply and 1026x1200 otherwise.
        val displaymetrics = DisplayMetrics()
        window!!.windowManager.defaultDisplay.getMetrics(displaymetrics)

        val screenWidthPixels = (displaymetrics.widthPixels * 0.95).toInt()
        val screenHeightPixels = (displaymetrics.heightPixels * if (::binding.isInitialized) 0.4
        else 0.5).toInt()

        // Pins the pop-up to the top of the screen, leaving the lower part of the screen
        // uncovered.
        getWindow()?.setGravity(Gravity.TOP)
        getWindow()?.setLayout(screenWidthPixels, screenHeightPixels)
    }

    /**
     * Wraps the same drawable loaded in onCreate each time and tints it blue. The click listener
     * is attached only here, so the reply button does nothing until text has been entered once.
     */
    private fun enableSendButton() {
        binding.attachmentSendButton.isClickable = true
        val wrapDrawable = DrawableCompat.wrap(unwrappedDrawable!!)
        DrawableCompat.setTint(
            wrapDrawable,
            Color.parseColor("#FF33B5E5")
        )
        binding.attachmentSendButton.background = wrapDrawable
        binding.attachmentSendButton.setOnClickListener {
            // sendChatRequest already exists at this point, because getReplyPopUp runs as the
            // argument to addContentViewToPopUp before the watcher is attached.
            sendChatRequest!!.message = binding.attachmentEditText.text.toString()
            listener.sendReply(sendChatRequest!!)
            dismiss()
        }
    }

    /**
     * Tints the shared drawable grey and marks the button non-clickable; the click listener set by
     * an earlier enable stays attached.
     */
    private fun disableSendButton() {
        binding.attachmentSendButton.isClickable = false
        val wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable!!)
        DrawableCompat.setTint(
            wrappedDrawable,
            Color.parseColor("#C6C6C6")
        )
        binding.attachmentSendButton.background = wrappedDrawable
    }

    /**
     * The first player is created only to read the duration for the label. For example, 125000 ms
     * shows as "02:05".
     */
    private fun initAudioPopUp(mediaContent: String) {
        mediaPlayer = MediaPlayer.create(context, Uri.parse(mediaContent))

        val playButton: ImageView = findViewById(R.id.audio_control_play)
        val stopButton: ImageView = findViewById(R.id.audio_control_stop)
        val durationText: TextView = findViewById(R.id.time_duration_text_view)
        val audioLength = mediaPlayer!!.duration

        durationText.text = getTimeString(audioLength)

        playButton.setImageResource(R.drawable.ic_audio_attachment_play)
        stopButton.setImageResource(R.drawable.ic_attachment_audio_stop)

        // Each press releases the previous player and creates a new one, so playback always
        // restarts from the beginning. The controls switch and playback starts inside the prepared
        // callback, and completion resets the controls and releases the player.
        playButton.setOnClickListener {
            mediaPlayer?.release()
            mediaPlayer = MediaPlayer.create(context, Uri.parse(mediaContent))
            mediaPlayer
                ?.apply {
                    setOnPreparedListener {
                        onAudioStarted(this.duration)
                        this.start()
                        this.setOnCompletionListener { mp ->
                            onAudioStopped()
                            mp.release()
                        }
                    }
                }
        }

        stopButton.setOnClickListener {
            stopMediaPlayer()
        }
    }

    // However the dialog is dismissed (send, back, close), the player is released with it.
    override fun onStop() {
        super.onStop()
        mediaPlayer?.release()
    }

    /**
     * After release the field still points at the released player, so later null-safe calls reach
     * a dead instance. This is why the close handler catches IllegalStateException.
     */
    private fun stopMediaPlayer() {
        mediaPlayer?.stop()
        mediaPlayer?.release()
        onAudioStopped()
    }

    /**
     * The progress ring receives the full duration in milliseconds. The chronometer is rebased to
     * the current time so elapsed time counts from zero.
     */
    private fun onAudioStarted(audioLength: Int) {
        val progress: CircularProgressBar = findViewById(R.id.audio_control_progress)
        val timeElapsed: Chronometer = findViewById(R.id.time_elapsed_text_view)
        val playButton: ImageView = findViewById(R.id.audio_control_play)
        val stopButton: ImageView = findViewById(R.id.audio_control_stop)

        playButton.visibility = View.GONE
        stopButton.visibility = View.VISIBLE
        progress.visibility = View.VISIBLE
        progress.start(audioLength)

        timeElapsed.base = SystemClock.elapsedRealtime()
        timeElapsed.start()
    }

    /**
     * The progress ring becomes INVISIBLE rather than GONE, so it keeps its space in the layout;
     * the chronometer is stopped and rebased to zero.
     */
    private fun onAudioStopped() {
        val progress: CircularProgressBar = findViewById(R.id.audio_control_progress)
        val timeElapsed: Chronometer = findViewById(R.id.time_elapsed_text_view)
        val playButton: ImageView = findViewById(R.id.audio_control_play)
        val stopButton: ImageView = findViewById(R.id.audio_control_stop)

        playButton.visibility = View.VISIBLE
        stopButton.visibility = View.GONE
        progress.visibility = View.INVISIBLE

        timeElapsed.stop()
        timeElapsed.base = SystemClock.elapsedRealtime()
    }

    /**
     * Fills in the sender name, the trusted badge and the reply text, and only the first
     * attachment affects the preview. Pictures, videos and GIFs get a Glide thumbnail, and those
     * plus audio and files also get a type icon. With no attachments, the thumbnail and icon keep
     * their layout defaults.
     */
    private fun getReplyPopUp(replyObject: ChatItemResponse?): View {
        val view = IncludeAttachmentLayoutReplyBinding.inflate(layoutInflater).root
        val replyHelper = ReplyHelper(context)

        replyObject?.let {
            val attachmentImage: ImageView =
                view.findViewById(R.id.attachment_reply_thumbnail_image_view)
            val attachmentIcon: ImageView =
                view.findViewById(R.id.attachment_reply_icon_image_view)
            val imageCardView: CardView =
                view.findViewById(R.id.attachment_reply_thumbnail_card_view)
            val horizontalSpacer: View = view.findViewById(R.id.horizontal_spacer)

            view.findViewById<TextView>(R.id.list_item_chat_username_text_view).text =
                it.sender.username
            view.findViewById<AppCompatImageView>(R.id.attachment_reply_trusted_image_view).visibility =
                if (it.sender.trustedSender) View.VISIBLE
                else View.GONE
            view.findViewById<TextView>(R.id.attachment_reply_message_text_view).text =
                replyHelper.getReplyText(it)

            if (it.attachments.size > 0) {
                val attachment = it.attachments[0]

                when (attachment.attachmentType) {
                    AttachmentType.PICTURE, AttachmentType.VIDEO, AttachmentType.GIF -> {
                        Glide
                            .with(attachmentImage.context)
                            .load(attachment.thumbnail)
                            .placeholder(R.drawable.bg_placeholder)
                            .into(attachmentImage)
                        imageCardView.visibility = View.VISIBLE
                        attachmentImage.visibility = View.VISIBLE
                    }
                    else -> {
                        imageCardView.visibility = View.GONE
                        attachmentImage.visibility = View.GONE
                    }
                }

                when (attachment.attachmentType) {
                    AttachmentType.PICTURE, AttachmentType.VIDEO, AttachmentType.GIF, AttachmentType.AUDIO, AttachmentType.FILE -> {
                        attachmentIcon.setImageResource(
                            replyHelper.getIconForAttachment(
                                attachment.attachmentType
                            )
                        )
                        attachmentIcon.visibility = View.VISIBLE
                        horizontalSpacer.visibility = View.VISIBLE
                    }
                    else -> {
                        attachmentIcon.visibility = View.GONE
                        horizontalSpacer.visibility = View.GONE
                    }
                }
            }
        }
        // The request carries the replied message's groupId and id, with an empty message that
        // enableSendButton's click listener fills in.
        sendChatRequest = SendChatRequest("", replyObject!!.groupId, replyObject.id)

        return view
    }

    /**
     * Returns early if the thumbnail layout was not inflated. A video thumbnail is built
     * synchronously from a local path and shown with the play overlay, while images are
     * center-cropped by Glide with a placeholder.
     */
    private fun initThumbnailPopUp(isVideo: Boolean, mediaContent: String?) {
        if (!::thumbnailBinding.isInitialized) {
            return
        }
        val image: ImageView = thumbnailBinding.attachmentImageView
        val overlay: ImageView = thumbnailBinding.attachmentVideoOverlay

        if (isVideo) {
            val bitmap = ThumbnailUtils.createVideoThumbnail(
                mediaContent!!,
                MediaStore.Video.Thumbnails.FULL_SCREEN_KIND
            )
            image.setImageBitmap(bitmap)
            overlay.visibility = View.VISIBLE
        } else {
            Glide
                .with(context)
                .load(mediaContent)
                .centerCrop()
                .placeholder(R.drawable.bg_chat_group_placeholder)
                .into(image)
        }
    }

    /**
     * Converts a duration in milliseconds to the
     * Minutes:Seconds timer format.
     */
    private fun getTimeString(duration: Int): String {
        // Seconds are the total seconds minus whole minutes, and minutes are not capped at 60. For
        // example, 125000 ms gives "02:05" and 3700000 ms gives "61:40".
        return String.format(
            Locale.ENGLISH,
            "%02d:%02d",
            TimeUnit.MILLISECONDS.toMinutes(duration.toLong()),
            (TimeUnit.MILLISECONDS.toSeconds(duration.toLong()) -
                TimeUnit.MINUTES.toSeconds(
                    TimeUnit
                        .MILLISECONDS
                        .toMinutes(duration.toLong())
                ))
        )
    }

    /**
     * sendAttachment is called from the base shell with the caption, contentType and mediaContent,
     * and sendReply is called with the prepared request. Both calls are followed by dismiss().
     */
    interface DialogListener {
        fun sendAttachment(message: String?, contentType: String?, mediaContent: String?)
        fun sendReply(sendChatRequest: SendChatRequest)
    }
}
