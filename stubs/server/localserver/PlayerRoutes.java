// Stands in for the live radio backend and the media hosts: the stations, their live HLS playlists, on-demand HLS playlists and segments.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

final class PlayerRoutes implements Routes {
    private static final String HLS = "application/vnd.apple.mpegurl";
    private static final double SEGMENT_SECONDS = 1.008;

    @Override
    public void register(LocalServer server) {
        server.on("GET", "/api/live/streams", r -> {
            JsonArray stations = Data.array("player_live_streams").deepCopy();
            for (JsonElement station : stations)
                for (JsonElement stream : station.getAsJsonObject().getAsJsonArray("streams")) {
                    JsonObject s = stream.getAsJsonObject();
                    s.addProperty("url", "http://" + r.header("Host") + s.get("url").getAsString());
                }
            return Response.json(stations);
        });
        server.on("GET", "/media/live/{station}.m3u8", r -> {
            boolean known = false;
            for (JsonElement station : Data.array("player_live_streams"))
                known |= station.getAsJsonObject().get("id").getAsString().equals(r.param("station"));
            if (!known) return Response.error(404, "No such station: " + r.param("station"));
            long sequence = (long) (System.currentTimeMillis() / (SEGMENT_SECONDS * 1000));
            return playlist(sequence, 3, false);
        });
        server.on("GET", "/media/vod/{name}.m3u8", r -> {
            String length = r.query("length");
            int seconds = length == null ? 3 : Integer.parseInt(length);
            return playlist(0, (int) Math.ceil(seconds / SEGMENT_SECONDS), true);
        });
        server.on("GET", "/media/segment.mp3", r -> {
            try (InputStream in = PlayerRoutes.class.getResourceAsStream("/data/media/segment.mp3")) {
                return Response.bytes(200, "audio/mpeg", in.readAllBytes());
            }
        });
    }

    /** A playlist of count segments from sequence; a live one has no end tag and moves on with the clock. */
    private static Response playlist(long sequence, int count, boolean ended) {
        StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n#EXT-X-MEDIA-SEQUENCE:" + sequence + "\n");
        if (ended) m3u8.append("#EXT-X-PLAYLIST-TYPE:VOD\n");
        for (int i = 0; i < count; i++) m3u8.append("#EXTINF:").append(SEGMENT_SECONDS).append(",\n/media/segment.mp3\n");
        if (ended) m3u8.append("#EXT-X-ENDLIST\n");
        return Response.bytes(200, HLS, m3u8.toString().getBytes(StandardCharsets.UTF_8));
    }
}
