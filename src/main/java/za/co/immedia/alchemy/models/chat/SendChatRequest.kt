package za.co.immedia.alchemy.models.chat

/** A message to post to a chat group; replyId names the message it answers. */
data class SendChatRequest(var message: String, val groupId: String?, val replyId: String?)
