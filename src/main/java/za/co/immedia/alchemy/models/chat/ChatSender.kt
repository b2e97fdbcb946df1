package za.co.immedia.alchemy.models.chat

/** Who sent a chat message. */
data class ChatSender(val username: String?, val trustedSender: Boolean = false)
