// Stands in for one area of the remote servers: a class that adds that area's endpoints to the local server.
package localserver;

public interface Routes {
    void register(LocalServer server);

    interface Handler {
        Response handle(Request request) throws Exception;
    }
}
