package za.co.immedia.alchemy.remote.model.news

/** The publication's newsletters: a heading, a text and the newsletters by id. */
class NewsLetterResponse {
    var newsletters: NewsLetters? = null

    class NewsLetters {
        var name: String? = null
        var text: String? = null
        var data: ArrayList<Map<String, NewsLetter>>? = null
    }
}

/** The ids of the newsletters the reader subscribes to. */
class NewsLetterProfileResponse {
    var newsletters: List<Int>? = null
}
