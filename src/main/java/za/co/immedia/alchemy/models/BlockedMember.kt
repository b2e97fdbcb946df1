package za.co.immedia.alchemy.models

/** A member the signed-in user has blocked. */
data class BlockedMember(var id: String? = null, var username: String? = null, var blockedOn: String? = null)
