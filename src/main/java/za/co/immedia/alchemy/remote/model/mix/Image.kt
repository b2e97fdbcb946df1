/*
 * Original and thumbnail image addresses; both may be null and default to null.
 */
package za.co.immedia.alchemy.remote.model.mix

import java.io.Serializable

data class Image(
    var original: String? = null,
    var thumbnail: String? = null
) : Serializable
