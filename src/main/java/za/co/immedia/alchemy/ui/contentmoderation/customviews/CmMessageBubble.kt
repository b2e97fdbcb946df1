/*
 * A compound view that shows one chat message for content moderation, with an optional author
 * header and attachment preview. The layout is inflated into this view when it is built, and
 * callers fill it in through the public setters. `setUsername` shows the header and picks an image
 * or text avatar through `ProfileHelper`. `setTrustedStatus` toggles the badge. `setMessage`
 * writes the text, then lets the first attachment replace it with a `ReplyHelper` label and icon,
 * and loads any thumbnail with Glide.
 */
package za.co.immedia.alchemy.ui.contentmoderation.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide

import za.co.immedia.alchemy.databinding.CmMessageBubbleBinding
import za.co.immedia.alchemy.models.chat.Attachment
import za.co.immedia.alchemy.viewholder.chat.ProfileHelper
import za.co.immedia.alchemy.viewholder.chat.ReplyHelper

class CmMessageBubble @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(
    context,
    attrs,
    defStyleAttr
) {

    /**
     * Inflating with attach set to true makes the layout's views children of this
     * `ConstraintLayout` right away, so no `addView` call is needed.
     */
    private val binding = CmMessageBubbleBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    fun setUsername(username: String, avatarUrl: String?) {
        binding.usernameLayout.root.visibility = View.VISIBLE
        binding.usernameLayout.listItemChatUsernameTextView.text = username
        setAvatar(username, avatarUrl)
    }

    fun setTrustedStatus(isTrusted: Boolean) {
        if (isTrusted) binding.usernameLayout.listItemChatTrustedUserIconImage.visibility =
            View.VISIBLE
        else binding.usernameLayout.listItemChatTrustedUserIconImage.visibility = View.GONE
    }

    /**
     * Builds a new `ProfileHelper` on every call around the header's avatar views.
     */
    private fun setAvatar(username: String, avatarUrl: String?) {
        val profileAvatarImageView =
            binding.usernameLayout.avatarImageView
        val profileAvatarTextView =
            binding.usernameLayout.avatarTextView
        val profileAvatarLoadingIndicator = binding.usernameLayout.profileAvatarLoadingIndicator

        val profileHelper = ProfileHelper(profileAvatarImageView, profileAvatarTextView)

        // Both null and "" take the text branch, so an empty URL still gets an avatar drawn from
        // the username.
        if (!avatarUrl.isNullOrEmpty()) {
            profileHelper.setAvatarForImage(avatarUrl, context, profileAvatarLoadingIndicator)
        } else {
            profileHelper.setAvatarForText(username, context, false)
        }
    }

    /**
     * Text is written before attachments are handled, so when both are given the attachment's
     * default label replaces the message. A null or empty message leaves the earlier text in
     * place.
     */
    fun setMessage(
        message: String? = null,
        attachments: List<Attachment>? = null
    ) {
        message?.let {
            if (message.isNotEmpty())
                binding.messageTextView.text = it
        }
        attachments?.let {
            // Only the first attachment is shown and the rest are ignored; an empty list changes
            // nothing.
            if (it.isNotEmpty()) {
                initAttachment(it.first())
            }
        }
    }

    private fun initAttachment(attachment: Attachment) {
        val replyHelper = ReplyHelper(context)

        val defaultText = replyHelper.getDefaultText(attachment.attachmentType)
        binding.messageTextView.text = defaultText
        setAttachmentIcon(replyHelper.getIconForAttachment(attachment.attachmentType))

        // Without a thumbnail the preview view is left untouched, so its visibility is not set
        // here.
        if (attachment.thumbnail != null) {
            val thumbnailUrl = attachment.thumbnail
            setPreviewImage(thumbnailUrl)
        }
    }

    private fun setAttachmentIcon(iconResource: Int) {
        with(binding.attachmentIconImageView) {
            // A negative id skips setting the image, but the icon view is still made visible.
            if (iconResource >= 0) setImageResource(iconResource)
            this.visibility = View.VISIBLE
        }
    }

    private fun setPreviewImage(imageUrl: String) {
        binding.attachmentPreviewImageView.visibility = View.VISIBLE
        // Glide is bound to the preview view's context, so the request follows that context's
        // lifecycle.
        Glide.with(binding.attachmentPreviewImageView.context)
            .load(imageUrl)
            .into(binding.attachmentPreviewImageView)
    }

}
