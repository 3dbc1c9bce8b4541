package com.iflytek.inputmethod;

import com.google.protobuf.nano.MessageNano;
import com.iflytek.inputmethod.blc.pb.nano.GetResFileProtos;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.ConfigStorage;

/**
 * The resource server on this machine, which the local server setting points the "operationblc"
 * key at: it answers a resource request with one item, stamped 20260101, whose link is a zip of the
 * given files (name to text), and notes each request (as describe writes it) and each download
 * ("download") in asked.
 */
public final class ResourceServer {

    private final HttpServer server;

    private ResourceServer(HttpServer server) {
        this.server = server;
    }

    public static ResourceServer start(List<String> asked,
            Function<GetResFileProtos.ResFileRequest, String> describe, Map<String, String> files)
            throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String address = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/operationblc", exchange -> {
            asked.add(describe.apply(GetResFileProtos.ResFileRequest.parseFrom(exchange.getRequestBody().readAllBytes())));
            GetResFileProtos.ResItem item = new GetResFileProtos.ResItem();
            item.linkUrl = address + "/res/item.zip";
            item.upTime = "20260101";
            GetResFileProtos.ResCategory category = new GetResFileProtos.ResCategory();
            category.res = new GetResFileProtos.ResItem[] {item};
            GetResFileProtos.ResFileResponse response = new GetResFileProtos.ResFileResponse();
            response.cat = new GetResFileProtos.ResCategory[] {category};
            send(exchange, MessageNano.toByteArray(response));
        });
        server.createContext("/res/item.zip", exchange -> {
            asked.add("download");
            ByteArrayOutputStream zip = new ByteArrayOutputStream();
            try (ZipOutputStream out = new ZipOutputStream(zip)) {
                for (Map.Entry<String, String> file : files.entrySet()) {
                    out.putNextEntry(new ZipEntry(file.getKey()));
                    out.write(file.getValue().getBytes(StandardCharsets.UTF_8));
                    out.closeEntry();
                }
            }
            send(exchange, zip.toByteArray());
        });
        server.start();
        ConfigStorage.putString("url_blc", UrlAddresses.LOCAL_SERVER, address);
        return new ResourceServer(server);
    }

    /** Takes the local server setting back and stops serving. */
    public void stop() {
        ConfigStorage.remove("url_blc", UrlAddresses.LOCAL_SERVER);
        server.stop(0);
    }

    private static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
