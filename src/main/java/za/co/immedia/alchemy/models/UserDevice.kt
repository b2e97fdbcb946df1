package za.co.immedia.alchemy.models

/** A device signed in to the user's account. */
data class UserDevice(var id: String? = null, var name: String? = null, var lastActive: String? = null)
