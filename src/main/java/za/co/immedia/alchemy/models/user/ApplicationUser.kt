package za.co.immedia.alchemy.models.user

/** The signed-in user of the app, as SettingsHelper stores it. */
class ApplicationUser(val accessToken: String?)
