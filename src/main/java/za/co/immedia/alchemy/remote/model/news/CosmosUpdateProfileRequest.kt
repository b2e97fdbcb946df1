package za.co.immedia.alchemy.remote.model.news

/** A change to the reader's news profile; fields left empty stay as they are. */
data class CosmosUpdateProfileRequest(
    val access_token: String = "",
    val first_name: String = "",
    val last_name: String = "",
    val msisdn: String = "",
    val password: String = "",
    val email: String = "",
    val token: String = "",
    val sections: String = ""
)

/** error is null or empty when the profile was changed. */
class CosmosUpdateProfileResponse {
    var error: String? = null
}
