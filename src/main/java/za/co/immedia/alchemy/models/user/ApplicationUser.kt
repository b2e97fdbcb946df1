package za.co.immedia.alchemy.models.user

/** The signed-in user of the app, as SettingsHelper stores it: the session and the profile it opened with. */
class ApplicationUser(val accessToken: String?, val user: UserResponse? = null)
