package za.co.immedia.alchemy.models.user

/** Whether a phone number already has an account with the app. */
class RegistrationStatus(val registered: Boolean = false)
