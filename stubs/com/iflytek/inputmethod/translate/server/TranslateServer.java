/*
 * Stand-in for the translation service of the maker's operation server, which can't be had. It is
 * started with a word table: a first line of language codes ("zh", "en", ...) and one word in each
 * of those languages on each further line, split by tabs. It answers a translation request
 * (operation type 98, command 6010: GetTranslatedText.ClientTranslationReq) by going through the
 * content from left to right, taking the longest word of the "from" column that stands there and
 * putting its word of the "to" column in its place; what no word covers stays as it is. The words
 * are joined without a space into Chinese, Japanese and Thai and with one space into the other
 * languages. The answer (ClientTranslationResponse) holds one item, the content and its
 * translation; an empty content, or a language pair the table has no columns for, is answered with no item. The app
 * reaches it through the setting that points all its server keys at one server
 * (UrlAddresses.LOCAL_SERVER set to "http://host:port"); it answers on any path.
 */
package com.iflytek.inputmethod.translate.server;

import com.google.protobuf.nano.MessageNano;
import com.iflytek.inputmethod.blc.pb.nano.CommonProtos;
import com.iflytek.inputmethod.blc.pb.translate.nano.GetTranslatedText;
import com.iflytek.inputmethod.server.LocalServer;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class TranslateServer extends LocalServer {

    private static final List<String> UNSPACED = Arrays.asList("zh", "ja", "th");

    private final List<String> languages;
    private final List<String[]> words = new ArrayList<>();

    /** table: a line of language codes, then a line of words in those languages for each word. */
    public TranslateServer(String table, int port) throws IOException {
        String[] lines = table.split("\n");
        languages = Arrays.asList(lines[0].trim().split("\t"));
        for (int i = 1; i < lines.length; i++) {
            String[] row = lines[i].trim().split("\t");
            if (row.length == languages.size()) {
                words.add(row);
            }
        }
        listen(port);
    }

    /** Arguments: the port and the file of the word table. */
    public static void main(String[] args) throws IOException {
        TranslateServer server = new TranslateServer(new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8),
                Integer.parseInt(args[0]));
        System.out.println("translation server on 127.0.0.1:" + server.getPort());
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        byte[] answer = null;
        if (LocalServer.isApi(exchange, "6010")) {
            answer = MessageNano.toByteArray(translate(MessageNano.mergeFrom(new GetTranslatedText.ClientTranslationReq(),
                    exchange.getRequestBody().readAllBytes())));
        }
        LocalServer.send(exchange, null, answer);
    }

    private GetTranslatedText.ClientTranslationResponse translate(GetTranslatedText.ClientTranslationReq request) {
        GetTranslatedText.ClientTranslationResponse response = new GetTranslatedText.ClientTranslationResponse();
        response.base = new CommonProtos.CommonResponse();
        int from = languages.indexOf(request.from);
        int to = languages.indexOf(request.to);
        String content = request.content == null ? "" : request.content;
        if (from < 0 || to < 0 || content.trim().isEmpty()) {
            response.base.retCode = "100001";
            response.items = new GetTranslatedText.TranslationItem[0];
            return response;
        }
        String separator = UNSPACED.contains(request.to) ? "" : " ";
        StringBuilder translated = new StringBuilder();
        StringBuilder untranslated = new StringBuilder();
        int position = 0;
        while (position < content.length()) {
            String[] word = null;
            for (String[] row : words) {
                if (content.startsWith(row[from], position) && (word == null || row[from].length() > word[from].length())) {
                    word = row;
                }
            }
            if (word == null) {
                untranslated.append(content.charAt(position++));
                continue;
            }
            append(translated, untranslated.toString().trim(), separator);
            untranslated.setLength(0);
            append(translated, word[to], separator);
            position += word[from].length();
        }
        append(translated, untranslated.toString().trim(), separator);
        GetTranslatedText.TranslationItem item = new GetTranslatedText.TranslationItem();
        item.original = content;
        item.translated = translated.toString();
        response.base.retCode = "000000";
        response.items = new GetTranslatedText.TranslationItem[] {item};
        return response;
    }

    private static void append(StringBuilder text, String piece, String separator) {
        if (piece.isEmpty()) {
            return;
        }
        if (text.length() > 0) {
            text.append(separator);
        }
        text.append(piece);
    }
}
