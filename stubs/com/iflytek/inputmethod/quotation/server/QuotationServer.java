/*
 * Stand-in for the maker's quotations market server ("quotationsmarket"), which can't be had. It
 * serves the phrase-collection files of one folder, each a JSON list of collections as the app
 * reads a downloaded collection file ({"cId", "version", "name", "groupList"...}). A batch summary
 * request (api "batchCollectionSummary", QuotationsMarket.BatchQuotationsCollectionSummaryReq) is
 * answered with a summary for each asked cId that a file holds: its cId, name and version as the
 * file gives them, and the file's address on this server, which answers a GET of /files/<name>
 * with the file. The app reaches it through the setting that points all its server keys at one
 * server (UrlAddresses.LOCAL_SERVER set to "http://host:port").
 */
package com.iflytek.inputmethod.quotation.server;

import com.google.protobuf.nano.MessageNano;
import com.iflytek.inputmethod.blc.pb.nano.CommonProtos;
import com.iflytek.inputmethod.blc.pb.nano.QuotationsMarket;
import com.iflytek.inputmethod.server.LocalServer;
import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class QuotationServer extends LocalServer {

    private final File folder;

    public QuotationServer(File folder, int port) throws IOException {
        this.folder = folder;
        listen(port);
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] answer = null;
        if (path.startsWith("/files/")) {
            File file = new File(folder, path.substring("/files/".length()));
            if (file.isFile() && folder.equals(file.getParentFile())) {
                answer = Files.readAllBytes(file.toPath());
            }
        } else if (LocalServer.isApi(exchange, "batchCollectionSummary")) {
            answer = MessageNano.toByteArray(summaries(
                    QuotationsMarket.BatchQuotationsCollectionSummaryReq.parseFrom(exchange.getRequestBody().readAllBytes()),
                    "http://" + exchange.getRequestHeaders().getFirst("Host")));
        }
        LocalServer.send(exchange, null, answer);
    }

    QuotationsMarket.BatchQuotationsCollectionSummaryResp summaries(
            QuotationsMarket.BatchQuotationsCollectionSummaryReq request, String address) throws IOException {
        List<String> asked = Arrays.asList(request.cId);
        List<QuotationsMarket.QuotationsCollectionSummary> found = new ArrayList<>();
        String[] names = folder.list();
        if (names == null) {
            names = new String[0];
        }
        Arrays.sort(names);
        for (String name : names) {
            File file = new File(folder, name);
            if (!file.isFile()) {
                continue;
            }
            try {
                JSONArray collections = new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                for (int i = 0; i < collections.length(); i++) {
                    JSONObject collection = collections.getJSONObject(i);
                    if (asked.contains(collection.optString("cId"))) {
                        QuotationsMarket.QuotationsCollectionSummary summary = new QuotationsMarket.QuotationsCollectionSummary();
                        summary.cId = collection.optString("cId");
                        summary.name = collection.optString("name");
                        summary.version = collection.optString("version");
                        summary.linkUrl = address + "/files/" + name;
                        found.add(summary);
                    }
                }
            } catch (JSONException e) {
                // Not a collection file: it holds no summary.
            }
        }
        QuotationsMarket.BatchQuotationsCollectionSummaryResp response = new QuotationsMarket.BatchQuotationsCollectionSummaryResp();
        response.base = new CommonProtos.CommonResponse();
        response.base.retCode = "000000";
        response.collectionsummary = found.toArray(new QuotationsMarket.QuotationsCollectionSummary[0]);
        return response;
    }

    /** Serves the folder args[1] on port args[0] until the process ends. */
    public static void main(String[] args) throws IOException {
        QuotationServer server = new QuotationServer(new File(args[1]).getCanonicalFile(), Integer.parseInt(args[0]));
        System.out.println("quotations market server on port " + server.getPort() + ", serving " + server.folder);
    }
}
