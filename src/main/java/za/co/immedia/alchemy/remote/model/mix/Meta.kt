/*
 * Groups an entry's playable Content items with its description and tags.
 */
package za.co.immedia.alchemy.remote.model.mix

import java.io.Serializable

data class Meta(
    var content: List<Content>? = null,
    var description: String? = null,
    var tags: List<String>? = null
) : Serializable
