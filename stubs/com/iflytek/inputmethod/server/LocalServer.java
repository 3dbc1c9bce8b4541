/*
 * The plumbing that the server replacements in stubs/ (ResourceServer, SkinServer, PlanServer and
 * the others under stubs/com/iflytek/inputmethod/<feature>/server/) share: listening on a port of
 * the loopback address, giving that port and stopping, checking a request's "api=" field, reading
 * one field of a query or a form body, and sending an answer or a 404. Each server keeps its own
 * request handling.
 */
package com.iflytek.inputmethod.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Arrays;

public abstract class LocalServer {

    private HttpServer server;

    /** Starts listening on the port of the loopback address, handing the paths (every path when none is given) to handle. */
    protected final void listen(int port, String... paths) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        for (String path : paths.length == 0 ? new String[]{"/"} : paths) {
            server.createContext(path, this::handle);
        }
        server.start();
    }

    protected abstract void handle(HttpExchange exchange) throws IOException;

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Whether the request's query holds the field "api=<api>". */
    public static boolean isApi(HttpExchange exchange, String api) {
        String query = exchange.getRequestURI().getRawQuery();
        return query != null && Arrays.asList(query.split("&")).contains("api=" + api);
    }

    /** The URL-decoded value of the last field "<name>=..." of fields ("a=1&b=2"); "" when there is none. */
    public static String field(String fields, String name) throws IOException {
        String value = "";
        for (String field : fields == null ? new String[0] : fields.split("&")) {
            if (field.startsWith(name + "=")) {
                value = URLDecoder.decode(field.substring(name.length() + 1), "UTF-8");
            }
        }
        return value;
    }

    /** Answers 200 with the body, of the content type when one is given, or 404 with no body when body is null. */
    public static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            if (type != null) {
                exchange.getResponseHeaders().set("Content-Type", type);
            }
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
