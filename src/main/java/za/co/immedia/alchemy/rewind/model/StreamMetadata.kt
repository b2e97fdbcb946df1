package za.co.immedia.alchemy.rewind.model

import java.io.Serializable

/** What is playing on a stream, as its source reports it. */
data class StreamMetadata(var title: String? = null, var artist: String? = null) : Serializable
