package za.co.immedia.alchemy.models

/** The platform that sends telemetry; its ordinal is sent. */
enum class TelemetryPlatform {
    Android
}
