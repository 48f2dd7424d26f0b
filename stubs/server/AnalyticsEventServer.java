/* Plain stand-in for the analytics event server (a server that can't be had): it listens on 127.0.0.1 only. */
package server;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Takes POST /api/event/track: keeps each body (a JSON array of events) and its X-AccountId, answers 200. */
public final class AnalyticsEventServer {
    public final List<String> bodies = new CopyOnWriteArrayList<>();
    public final List<String> accountIds = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public AnalyticsEventServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/event/track", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            int status = 405;
            if ("POST".equals(exchange.getRequestMethod())) {
                bodies.add(new String(body, StandardCharsets.UTF_8));
                accountIds.add(exchange.getRequestHeaders().getFirst("X-AccountId"));
                status = 200;
            }
            byte[] reply = "{\"code\":0}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/event/track";
    }

    public void stop() {
        server.stop(0);
    }
}
