/*
 * Stand-in for the AI proofreading service, which can't be had. It is started with a table of
 * corrections (a wrong text and its fix on each line, split by a tab) and answers a proofreading
 * request as AiProofreadAssist sends it (JSON whose payload.input_data.text is the Base64 of
 * {"data":{"text":...}}) with the format AiProofreadResponseListener reads: a header with code 0 and
 * payload.tcs_result.text, the Base64 of {"code":0,"message":...,"data":{"text":...,"item":
 * {"vec_fragment":[...]}}}, one fragment (ori_frag, crct_frag, begin_pos, end_pos) for each place of
 * the text where a wrong text of the table stands (the longest one at a place, left to right). A
 * request it can't read is answered with header code 10163. The app reaches it through the setting
 * that points all its server keys at one server (UrlAddresses.LOCAL_SERVER set to
 * "http://host:port"); it answers on any path.
 */
package com.iflytek.inputmethod.smartassistant.server;

import com.iflytek.inputmethod.server.LocalServer;
import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ProofreadServer extends LocalServer {

    private static final int BAD_REQUEST = 10163;

    private final Map<String, String> corrections = new LinkedHashMap<>();

    /** table: lines of a wrong text and its fix, split by a tab. */
    public ProofreadServer(String table, int port) throws IOException {
        for (String line : table.split("\n")) {
            String[] columns = line.split("\t");
            if (columns.length == 2 && !columns[0].isEmpty()) {
                corrections.put(columns[0], columns[1].trim());
            }
        }
        listen(port);
    }

    /** Arguments: the port and the file of the corrections table. */
    public static void main(String[] args) throws IOException {
        ProofreadServer server = new ProofreadServer(new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8),
                Integer.parseInt(args[0]));
        System.out.println("proofreading server on 127.0.0.1:" + server.getPort());
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        byte[] body;
        try {
            body = answer(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                    .toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        LocalServer.send(exchange, "application/json", body);
    }

    private JSONObject answer(String requestText) throws JSONException {
        String text;
        try {
            JSONObject request = new JSONObject(requestText);
            String input = request.getJSONObject("payload").getJSONObject("input_data").getString("text");
            text = new JSONObject(new String(Base64.getDecoder().decode(input), StandardCharsets.UTF_8))
                    .getJSONObject("data").getString("text");
        } catch (JSONException | IllegalArgumentException e) {
            return new JSONObject().put("header", new JSONObject().put("code", BAD_REQUEST).put("message", "bad request"));
        }
        JSONObject result = new JSONObject().put("code", 0).put("message", "success")
                .put("data", new JSONObject().put("text", text)
                        .put("item", new JSONObject().put("vec_fragment", fragments(text))));
        return new JSONObject().put("header", new JSONObject().put("code", 0).put("message", "success"))
                .put("payload", new JSONObject().put("tcs_result", new JSONObject().put("text",
                        Base64.getEncoder().encodeToString(result.toString().getBytes(StandardCharsets.UTF_8)))));
    }

    private JSONArray fragments(String text) throws JSONException {
        JSONArray fragments = new JSONArray();
        int position = 0;
        while (position < text.length()) {
            String wrong = null;
            for (String candidate : corrections.keySet()) {
                if (text.startsWith(candidate, position) && (wrong == null || candidate.length() > wrong.length())) {
                    wrong = candidate;
                }
            }
            if (wrong == null) {
                position++;
                continue;
            }
            fragments.put(new JSONObject().put("ori_frag", wrong).put("crct_frag", corrections.get(wrong))
                    .put("begin_pos", position).put("end_pos", position + wrong.length()));
            position += wrong.length();
        }
        return fragments;
    }
}
