package za.co.immedia.alchemy.models.podcasts.model

import za.co.immedia.alchemy.rewind.model.Stream
import za.co.immedia.alchemy.rewind.model.StreamMetadata

/** An on-demand item or advert handed to the player; type is "HLS", "Local" or "Advert", length in seconds. */
class PodcastStreamItem : Stream() {
    var metadata: StreamMetadata? = null
    var title: String? = null
    var author: String? = null
    var length: String? = null
    var hlsUrl: String? = null
    var type: String? = null
}
