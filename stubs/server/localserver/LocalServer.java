// Stands in for the servers the app calls (its backend, the news CMS, the lab-reports API, media files): one HTTP server on 127.0.0.1.
package localserver;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LocalServer {
    public static final int PORT = 8089;
    public static final Gson GSON = new Gson();
    private static final Pattern PARAM = Pattern.compile("\\{(\\w+)}");
    private static HttpServer server;
    private final List<Route> routes = new ArrayList<>();

    private LocalServer() {
        List<Routes> areas = List.of(
                new SupportRoutes(),
                new ReportsRoutes(),
                new ServiceDirectoryRoutes(),
                new VerificationRoutes(),
                new PlayerRoutes(),
                new NewsRoutes(),
                new AccountRoutes(),
                new MixRoutes(),
                new OnDemandRoutes());
        for (Routes area : areas) area.register(this);
    }

    /** Starts the server once per JVM: a copy of this class in another class loader (Robolectric's) may own it. */
    public static synchronized void ensureStarted() {
        if (server != null || Boolean.getBoolean("localserver.running")) return;
        LocalServer routing = new LocalServer();
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", routing::serve);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.setProperty("localserver.running", "true");
    }

    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        server = null;
        System.clearProperty("localserver.running");
    }

    /** Adds a handler for a method and a path such as "/api/reports/{id}"; {name} parts become path params. */
    public void on(String method, String path, Routes.Handler handler) {
        List<String> names = new ArrayList<>();
        Matcher m = PARAM.matcher(path);
        while (m.find()) names.add(m.group(1));
        routes.add(new Route(method, Pattern.compile(PARAM.matcher(path).replaceAll("([^/]+)")), names, handler));
    }

    private void serve(HttpExchange ex) throws IOException {
        Response res = Response.error(404, "No such path: " + ex.getRequestURI().getPath());
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            for (Route r : routes) {
                Matcher m = r.pattern.matcher(ex.getRequestURI().getPath());
                if (!m.matches()) continue;
                if (!r.method.equals(ex.getRequestMethod())) {
                    res = Response.error(405, "Method not allowed: " + ex.getRequestMethod());
                    continue;
                }
                Map<String, String> params = new HashMap<>();
                for (int i = 0; i < r.names.size(); i++) params.put(r.names.get(i), decode(m.group(i + 1)));
                synchronized (Data.class) {
                    res = r.handler.handle(new Request(ex, params, body));
                }
                break;
            }
        } catch (JsonParseException e) {
            res = Response.error(400, "Bad request: " + e.getMessage());
        } catch (Exception e) {
            res = Response.error(500, String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", res.type);
        ex.sendResponseHeaders(res.status, res.body.length == 0 ? -1 : res.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(res.body);
        }
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names;
        final Routes.Handler handler;

        Route(String method, Pattern pattern, List<String> names, Routes.Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.names = names;
            this.handler = handler;
        }
    }
}
