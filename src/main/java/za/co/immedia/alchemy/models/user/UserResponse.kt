package za.co.immedia.alchemy.models.user

/** The signed-in user's profile as the backend sends it. */
data class UserResponse(
    var fullName: String? = null,
    var email: String? = null,
    var countryCode: String? = null,
    var phoneNumber: String? = null,
    var subscriptions: List<UserSubscription>? = null,
    var emailVerified: Boolean? = null
)
