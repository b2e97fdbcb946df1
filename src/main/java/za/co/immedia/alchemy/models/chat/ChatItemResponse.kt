package za.co.immedia.alchemy.models.chat

/** A chat message as the backend sends it. */
data class ChatItemResponse(
    val id: String?,
    val groupId: String?,
    val message: String?,
    val sender: ChatSender,
    val attachments: List<Attachment> = emptyList()
)
