package za.co.immedia.alchemy.models.reports

/** The lab API's sign-in: the user's credentials, and the token it answers with. */
class GlobalLabsCredentials(val username: String, val password: String)

class GlobalLabsToken(val token: String? = null)
