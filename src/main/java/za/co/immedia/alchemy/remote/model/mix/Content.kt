package za.co.immedia.alchemy.remote.model.mix

import java.io.Serializable

/** One playable item of a mix entry; length is in seconds, fileSize in bytes. */
data class Content(
    var id: String? = null,
    var title: String? = null,
    var description: String? = null,
    var image: Image? = null,
    var shareUrl: String? = null,
    var url: String? = null,
    var author: String? = null,
    var length: Int? = null,
    var eligibleForSharing: Boolean? = null,
    var downloadEligible: String? = null,
    var dashStreamUrl: String? = null,
    var fileSize: Long? = null,
    var mediaType: String? = null,
    var hlsUrl: String? = null
) : Serializable
