package za.co.immedia.alchemy.models

/** A device signed in to the user's account; verified once the link in its verification email was opened. */
data class UserDevice(
    var id: String? = null,
    var name: String? = null,
    var lastActive: String? = null,
    var verified: Boolean = false
)
