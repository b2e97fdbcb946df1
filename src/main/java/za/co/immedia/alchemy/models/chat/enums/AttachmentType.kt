package za.co.immedia.alchemy.models.chat.enums

/** What a chat attachment holds. */
enum class AttachmentType { PICTURE, VIDEO, GIF, AUDIO, FILE }
