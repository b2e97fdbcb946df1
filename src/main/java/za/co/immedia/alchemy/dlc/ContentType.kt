package za.co.immedia.alchemy.dlc

/** What a download is; kept with the offline copy as its mixType. */
enum class ContentType {
    MIX_CONTENT
}
