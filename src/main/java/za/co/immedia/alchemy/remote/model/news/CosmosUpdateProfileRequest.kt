package za.co.immedia.alchemy.remote.model.news

/** Changes to the news account of [access_token]; only the fields given are changed. [sections] are the ids left out. */
data class CosmosUpdateProfileRequest(
    val access_token: String = "",
    val first_name: String? = null,
    val last_name: String? = null,
    val msisdn: String? = null,
    val password: String? = null,
    val email: String? = null,
    val sections: String? = null
)
