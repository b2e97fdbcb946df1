package za.co.immedia.alchemy.models.user

/** The session a confirmed code opens, and the user it belongs to. */
class SignInResponse(val accessToken: String? = null, val user: UserResponse? = null)
