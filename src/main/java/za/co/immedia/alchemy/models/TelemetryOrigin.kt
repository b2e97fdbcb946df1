package za.co.immedia.alchemy.models

/** Where a telemetry event comes from; its ordinal is sent. */
enum class TelemetryOrigin {
    Podcast, MixedContentItem, MyPlayList
}
