package za.co.immedia.alchemy.remote.model.news

/** The news service's answers to the account calls; [error] (and [code]) set where it refused. */
class AccessTokenResponse(
    val token: String? = null,
    val secret: String? = null,
    val expires: String? = null,
    val error: String? = null,
    val code: Int = 0
)

class CosmosResponse(val error: String? = null, val code: Int = 0)

class ResetPasswordResponse(val success: Boolean = false, val error: String? = null)

class NewsLetterResponse(val newsletters: NewsLetters? = null) {
    class NewsLetters(val name: String? = null, val text: String? = null, val data: ArrayList<Map<String, NewsLetter>>? = null)
}

class NewsLetterProfileResponse(val newsletters: List<Int>? = null)
