package za.co.immedia.alchemy.models.user

/** A subscription on the user's profile; terminationDate reads like "2024-05-01T00:00:00.00". */
data class UserSubscription(
    var name: String? = null,
    var terminationDate: String? = null
)
