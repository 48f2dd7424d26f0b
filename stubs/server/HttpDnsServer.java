/*
 * Plain stand-in for an HTTP DNS service (a service that can't be had): it listens on 127.0.0.1 only and answers
 * GET /resolve?host=<name> from its zone: {"host", "ipv4": [...], "ipv6": [...], "ttl": 600}; 404 for a name it lacks.
 */
package server;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class HttpDnsServer {
    private final HttpServer server;

    /** zone: the addresses (IPv4 or IPv6 literals) of each name it serves. */
    public HttpDnsServer(Map<String, List<String>> zone) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/resolve", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            String host = "";
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith("host=")) host = URLDecoder.decode(pair.substring(5), StandardCharsets.UTF_8);
            }
            List<String> addresses = zone.get(host);
            int status = addresses == null ? 404 : 200;
            StringBuilder v4 = new StringBuilder();
            StringBuilder v6 = new StringBuilder();
            for (String address : addresses == null ? new ArrayList<String>() : addresses) {
                StringBuilder to = InetAddress.getByName(address) instanceof Inet4Address ? v4 : v6;
                to.append(to.length() == 0 ? "" : ",").append('"').append(address).append('"');
            }
            byte[] reply = ("{\"host\":\"" + host + "\",\"ipv4\":[" + v4 + "],\"ipv6\":[" + v6 + "],\"ttl\":600}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/resolve";
    }

    public void stop() {
        server.stop(0);
    }
}
