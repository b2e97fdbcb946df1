// Stand-in for the maker's telemetry record: one event, sent to the telemetry API as JSON.
package za.co.immedia.helperkit.telemetry.models;

public class TelemetryModel {

    private final String deviceId;
    private final int origin;
    private final int action;
    private final String originId;
    private final int platform;
    private final String timestamp;
    private final String uuid;

    public TelemetryModel(String deviceId, int origin, int action, String originId, int platform, String timestamp, String uuid) {
        this.deviceId = deviceId;
        this.origin = origin;
        this.action = action;
        this.originId = originId;
        this.platform = platform;
        this.timestamp = timestamp;
        this.uuid = uuid;
    }
}
