package za.co.immedia.alchemy.models.chat

import za.co.immedia.alchemy.models.chat.enums.AttachmentType

/** A file sent with a chat message; thumbnail is the URL of its preview image, where it has one. */
data class Attachment(val attachmentType: AttachmentType, val thumbnail: String? = null)
