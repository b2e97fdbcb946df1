/*
 * Picks what stands for a chat message in replies and previews: its text when it has any,
 * otherwise a label for its first attachment's type. Icons are chosen by attachment type.
 */
package za.co.immedia.alchemy.viewholder.chat

import android.content.Context
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.models.chat.ChatItemResponse
import za.co.immedia.alchemy.models.chat.enums.AttachmentType

/** The text and icon that stand for a message or its attachment in replies and previews. */
class ReplyHelper(private val context: Context) {

    /**
     * Only the first attachment is named, so a photo followed by a file reads as a photo. No text
     * and no attachments gives an empty string.
     */
    fun getReplyText(item: ChatItemResponse): CharSequence = when {
        !item.message.isNullOrEmpty() -> item.message
        item.attachments.isNotEmpty() -> getDefaultText(item.attachments[0].attachmentType)
        else -> ""
    }

    /**
     * Pictures and GIFs share the image icon, though getDefaultText gives them different labels.
     */
    fun getIconForAttachment(type: AttachmentType): Int = when (type) {
        AttachmentType.PICTURE, AttachmentType.GIF -> R.drawable.ic_attachment_image
        AttachmentType.VIDEO -> R.drawable.ic_attachment_video
        AttachmentType.AUDIO -> R.drawable.ic_attachment_audio
        AttachmentType.FILE -> R.drawable.ic_attachment_file
    }

    fun getDefaultText(type: AttachmentType): String = context.getString(
        when (type) {
            AttachmentType.PICTURE -> R.string.attachment_photo
            AttachmentType.VIDEO -> R.string.attachment_video
            AttachmentType.GIF -> R.string.attachment_gif
            AttachmentType.AUDIO -> R.string.attachment_audio
            AttachmentType.FILE -> R.string.attachment_file
        }
    )
}
