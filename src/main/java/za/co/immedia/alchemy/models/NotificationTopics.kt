package za.co.immedia.alchemy.models

/** A news topic that push notifications can be subscribed to, and whether this device is. */
class NotificationTopics(val id: String = "", val name: String = "", var isSubscribed: Boolean = false)
