package za.co.immedia.alchemy.models

/** What the user did; its ordinal is sent. */
enum class TelemetryOriginAction {
    Shared
}
