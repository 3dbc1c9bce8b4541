/*
 * Stand-in for the maker's shopping server (server key "getffkdmaterial", the assistant's goods
 * search), which can't be had. It is started with a list of goods, one a line:
 * "title<TAB>price<TAB>original price<TAB>link". A GET "/getffkdmaterial?q=..." is answered, as
 * BusinessPresenter reads it, with the goods whose title contains the query (letter case aside), in
 * list order, each with its line number as id and no picture: {"goods": [{"id", "title", "url",
 * "image", "price", "originPrice"}, ...]}. The app reaches it through the setting that points all its
 * server keys at one server (UrlAddresses.LOCAL_SERVER set to "http://host:port").
 */
package com.iflytek.inputmethod.shopping.server;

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
import java.util.List;
import java.util.Locale;

public final class GoodsServer extends LocalServer {

    private final List<String> goods;

    public GoodsServer(List<String> goods, int port) throws IOException {
        this.goods = new ArrayList<>(goods);
        listen(port, "/getffkdmaterial");
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        String query = LocalServer.field(exchange.getRequestURI().getRawQuery(), "q").toLowerCase(Locale.ROOT);
        byte[] answer;
        try {
            JSONArray found = new JSONArray();
            for (int i = 0; i < goods.size(); i++) {
                String[] item = goods.get(i).trim().split("\t");
                if (item.length == 4 && !query.isEmpty() && item[0].toLowerCase(Locale.ROOT).contains(query)) {
                    found.put(new JSONObject().put("id", String.valueOf(i + 1)).put("title", item[0])
                            .put("url", item[3]).put("image", "").put("price", item[1]).put("originPrice", item[2]));
                }
            }
            answer = new JSONObject().put("goods", found).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        LocalServer.send(exchange, "application/json; charset=utf-8", answer);
    }

    /** Serves on port args[0] with the goods list args[1] until the process ends. */
    public static void main(String[] args) throws IOException {
        GoodsServer server = new GoodsServer(
                Files.readAllLines(new File(args[1]).toPath(), StandardCharsets.UTF_8), Integer.parseInt(args[0]));
        System.out.println("goods server on port " + server.getPort() + " with " + server.goods.size() + " goods");
    }
}
