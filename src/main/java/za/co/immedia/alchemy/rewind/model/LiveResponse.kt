package za.co.immedia.alchemy.rewind.model

import java.io.Serializable

/** A live station and the streams it can be heard on. */
data class LiveResponse(
    var id: String = "",
    var name: String? = null,
    var streams: List<Stream> = emptyList()
) : Serializable
