/*
 * Stand-in for the maker's search suggestion server (server keys "smartsearchsug" and
 * "smartsearchsug2", the two search sources), which can't be had. It is started with a list of
 * suggestions, one a line: "word<TAB>link". A GET "/smartsearchsug?query=..." (or
 * "/smartsearchsug2?query=...") is answered, as SearchTask reads it, with the listed words that
 * contain the query (letter case aside), in list order, at most ten: {"suggestions": [{"word",
 * "url"}, ...]}. The app reaches it through the setting that points all its server keys at one
 * server (UrlAddresses.LOCAL_SERVER set to "http://host:port").
 */
package com.iflytek.inputmethod.search.server;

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
import java.util.Collection;
import java.util.List;
import java.util.Locale;

public final class SearchSugServer extends LocalServer {

    private static final int MAX_WORDS = 10;

    private final List<String[]> words = new ArrayList<>();

    public SearchSugServer(Collection<String> list, int port) throws IOException {
        for (String line : list) {
            String[] fields = line.trim().split("\t");
            if (fields.length == 2) {
                words.add(fields);
            }
        }
        listen(port, "/smartsearchsug", "/smartsearchsug2");
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        String query = LocalServer.field(exchange.getRequestURI().getRawQuery(), "query").toLowerCase(Locale.ROOT);
        byte[] answer;
        try {
            JSONArray found = new JSONArray();
            for (String[] word : words) {
                if (!query.isEmpty() && found.length() < MAX_WORDS && word[0].toLowerCase(Locale.ROOT).contains(query)) {
                    found.put(new JSONObject().put("word", word[0]).put("url", word[1]));
                }
            }
            answer = new JSONObject().put("suggestions", found).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        LocalServer.send(exchange, "application/json; charset=utf-8", answer);
    }

    /** Serves on port args[0] with the suggestion list args[1] until the process ends. */
    public static void main(String[] args) throws IOException {
        SearchSugServer server = new SearchSugServer(
                Files.readAllLines(new File(args[1]).toPath(), StandardCharsets.UTF_8), Integer.parseInt(args[0]));
        System.out.println("search suggestion server on port " + server.getPort() + " with " + server.words.size() + " words");
    }
}
