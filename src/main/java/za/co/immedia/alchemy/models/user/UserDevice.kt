package za.co.immedia.alchemy.models.user

/** A device the user signed in on; verified once the link in its verification email was opened. */
data class UserDevice(val deviceId: String?, val verified: Boolean)
