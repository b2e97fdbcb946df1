/*
 * An advert's active flag, title, advertiser and HLS address, all nullable.
 */
package za.co.immedia.alchemy.remote.model.mix

data class AdvertModel(
    var active: Boolean? = false,
    var title: String? = null,
    var advertiserName: String? = null,
    var hlsUrl: String? = null
)
