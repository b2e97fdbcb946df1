package localserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.Before;
import org.junit.Test;

public class LocalServerTest {
    @Before
    public void start() {
        LocalServer.ensureStarted();
    }

    @Test
    public void supportCategoriesAndRequests() throws IOException {
        assertTrue(call("GET", "/support/categories", null).contains("\"name\":\"Billing\""));
        assertEquals("400 {\"message\":\"Missing description\"}",
                call("POST", "/support/requests", "{\"name\":\"Ann\",\"email\":\"ann@example.com\"}"));
        String made = call("POST", "/support/requests", "{\"name\":\"Ann\",\"email\":\"ann@example.com\",\"description\":\"No sound\"}");
        assertTrue(made, made.startsWith("201 ") && made.contains("\"description\":\"No sound\""));
        String id = made.replaceAll(".*\"id\":\"(\\w+)\".*", "$1");
        assertTrue(call("GET", "/support/requests", null).contains("\"id\":\"" + id + "\""));
    }

    private static String call(String method, String path, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + LocalServer.PORT + "/api" + path).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = c.getResponseCode();
        try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
            return (status == 200 ? "" : status + " ") + new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
