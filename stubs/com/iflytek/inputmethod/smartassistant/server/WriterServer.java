/*
 * Stand-in for the writing assistant's server (the "smartassistant" key: the post and comment
 * writer's templates and sentences), which can't be had. It is started with a table of contents:
 * on each line a tab id and a sentence, or a tab id, a template's title and its body, split by tabs.
 * It answers the pages of a tab as the writer's loaders ask for them: "getLabelTemplate"
 * (SmartAssistant.GetTemplateReq, answered by GetTemplateResp) with the tab's templates,
 * "getLabelSentence" (GetTemplateReq, answered by GetSentenceResp) with the tab's sentences (the
 * essays and comments) and "getHelpWriteOrTag" (GetAIWriterReq, answered by GetSentenceResp) with
 * the tab's sentences that hold the keyword, all of them for an empty one. A page is the size
 * asked for (15 when none) of the items in the table's order; the answer gives the page, the total
 * and retCode "000000". The app reaches it through the setting that points all its server keys at
 * one server (UrlAddresses.LOCAL_SERVER set to "http://host:port"); it answers on any path.
 */
package com.iflytek.inputmethod.smartassistant.server;

import com.google.protobuf.nano.MessageNano;
import com.iflytek.inputmethod.blc.pb.nano.CommonProtos;
import com.iflytek.inputmethod.blc.pb.nano.SmartAssistant;
import com.iflytek.inputmethod.server.LocalServer;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class WriterServer extends LocalServer {

    private static final int DEFAULT_PAGE = 15;

    private final List<String[]> rows = new ArrayList<>();

    /** table: lines of a tab id and a sentence, or of a tab id, a template's title and its body. */
    public WriterServer(String table, int port) throws IOException {
        for (String line : table.split("\n")) {
            String[] row = line.trim().split("\t");
            if (row.length == 2 || row.length == 3) {
                rows.add(row);
            }
        }
        listen(port);
    }

    /** Arguments: the port and the file of the contents table. */
    public static void main(String[] args) throws IOException {
        WriterServer server = new WriterServer(new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8),
                Integer.parseInt(args[0]));
        System.out.println("writing assistant server on 127.0.0.1:" + server.getPort());
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        byte[] body = exchange.getRequestBody().readAllBytes();
        MessageNano answer = null;
        String api = query.get("api");
        if ("getLabelTemplate".equals(api)) {
            SmartAssistant.GetTemplateReq request = SmartAssistant.GetTemplateReq.parseFrom(body);
            answer = templates(request.tab, request.page, request.size);
        } else if ("getLabelSentence".equals(api)) {
            SmartAssistant.GetTemplateReq request = SmartAssistant.GetTemplateReq.parseFrom(body);
            answer = sentences(request.tab, "", request.page, request.size);
        } else if ("getHelpWriteOrTag".equals(api)) {
            SmartAssistant.GetAIWriterReq request = SmartAssistant.GetAIWriterReq.parseFrom(body);
            answer = sentences(request.tab, request.keyword, request.page, request.size);
        }
        LocalServer.send(exchange, null, answer == null ? null : MessageNano.toByteArray(answer));
    }

    /** The rows of the tab with the given number of columns, their ids in front ("tab-index"). */
    private List<String[]> rowsOf(String tab, int columns, String keyword) {
        List<String[]> found = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            String[] row = rows.get(i);
            if (row.length == columns && row[0].equals(tab) && (keyword == null || row[1].contains(keyword))) {
                String[] item = row.clone();
                item[0] = tab + "-" + i;
                found.add(item);
            }
        }
        return found;
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        int first = (Math.max(page, 1) - 1) * size;
        return first >= all.size() ? new ArrayList<>() : all.subList(first, Math.min(all.size(), first + size));
    }

    private SmartAssistant.GetTemplateResp templates(String tab, int page, int size) {
        List<String[]> all = rowsOf(tab, 3, null);
        List<SmartAssistant.TemplateItem> items = new ArrayList<>();
        for (String[] row : page(all, page, size > 0 ? size : DEFAULT_PAGE)) {
            SmartAssistant.TemplateItem item = new SmartAssistant.TemplateItem();
            item.resid = row[0];
            item.title = row[1];
            item.body = row[2];
            items.add(item);
        }
        SmartAssistant.GetTemplateResp response = new SmartAssistant.GetTemplateResp();
        response.base = ok();
        response.items = items.toArray(new SmartAssistant.TemplateItem[0]);
        response.total = all.size();
        response.page = Math.max(page, 1);
        return response;
    }

    private SmartAssistant.GetSentenceResp sentences(String tab, String keyword, int page, int size) {
        List<String[]> all = rowsOf(tab, 2, keyword == null || keyword.isEmpty() ? null : keyword);
        List<SmartAssistant.SentenceItem> items = new ArrayList<>();
        for (String[] row : page(all, page, size > 0 ? size : DEFAULT_PAGE)) {
            SmartAssistant.SentenceItem item = new SmartAssistant.SentenceItem();
            item.resid = row[0];
            item.content = row[1];
            items.add(item);
        }
        SmartAssistant.GetSentenceResp response = new SmartAssistant.GetSentenceResp();
        response.base = ok();
        response.items = items.toArray(new SmartAssistant.SentenceItem[0]);
        response.total = all.size();
        response.page = Math.max(page, 1);
        return response;
    }

    private static CommonProtos.CommonResponse ok() {
        CommonProtos.CommonResponse base = new CommonProtos.CommonResponse();
        base.retCode = "000000";
        return base;
    }
}
