/*
 * Stand-in for the maker's word-split server ("separatewordapi"), which can't be had. It splits the
 * text of a form post "text=<text>" into words with the word list it is started with, longest word
 * first from the left; a run of Latin letters or digits that starts no listed word is one word,
 * white space parts words, and any other character stands alone. It answers as the client reads
 * it: {"text", "sid", "code": 0, "msg": "ok", "result": {"seg": [words]}}. The app reaches it
 * through the setting that points all its server keys at one server (UrlAddresses.LOCAL_SERVER set
 * to "http://host:port").
 */
package com.iflytek.inputmethod.separatewords.server;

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
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public final class SeparateWordsServer extends LocalServer {

    private final Set<String> words = new HashSet<>();
    private final int longest;
    private final AtomicLong sessions = new AtomicLong();

    public SeparateWordsServer(Collection<String> words, int port) throws IOException {
        int max = 1;
        for (String word : words) {
            if (!word.trim().isEmpty()) {
                this.words.add(word.trim());
                max = Math.max(max, word.trim().length());
            }
        }
        longest = max;
        listen(port, "/separatewordapi");
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        String text = LocalServer.field(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "text");
        byte[] answer;
        try {
            answer = new JSONObject().put("text", text).put("sid", String.valueOf(sessions.incrementAndGet()))
                    .put("code", 0).put("msg", "ok")
                    .put("result", new JSONObject().put("seg", new JSONArray(split(text))))
                    .toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        LocalServer.send(exchange, "application/json; charset=utf-8", answer);
    }

    List<String> split(String text) {
        List<String> result = new ArrayList<>();
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            if (Character.isWhitespace(c)) {
                i++;
                continue;
            }
            int end = i + 1;
            for (int length = Math.min(longest, text.length() - i); length > 1; length--) {
                if (words.contains(text.substring(i, i + length))) {
                    end = i + length;
                    break;
                }
            }
            if (end == i + 1 && latin(c)) {
                while (end < text.length() && latin(text.charAt(end))) {
                    end++;
                }
            }
            result.add(text.substring(i, end));
            i = end;
        }
        return result;
    }

    private static boolean latin(char c) {
        return c < 128 && Character.isLetterOrDigit(c);
    }

    /** Serves on port args[0] with the word list args[1] (one word a line) until the process ends. */
    public static void main(String[] args) throws IOException {
        SeparateWordsServer server = new SeparateWordsServer(
                Files.readAllLines(new File(args[1]).toPath(), StandardCharsets.UTF_8), Integer.parseInt(args[0]));
        System.out.println("word-split server on port " + server.getPort() + " with " + server.words.size() + " words");
    }
}
