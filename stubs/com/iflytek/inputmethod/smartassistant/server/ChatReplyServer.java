/*
 * Stand-in for the chat helper's reply service (the "hotword" server's assitTalking interface,
 * operation type 177), which can't be had. It is started with a table of replies: a word and the
 * replies to a text that holds it on each line, split by tabs. It answers a request
 * (AssisTalkingProto.GetAssitWordReq) with the replies of every word of the table that the sent text
 * (hanzi) holds, in the table's order and each once (AssitWordResp.sentence, retCode "000000"); a
 * text that holds none gets no reply. The app reaches it through the setting that points all its
 * server keys at one server (UrlAddresses.LOCAL_SERVER set to "http://host:port"); it answers on
 * any path.
 */
package com.iflytek.inputmethod.smartassistant.server;

import com.google.protobuf.nano.MessageNano;
import com.iflytek.inputmethod.blc.pb.nano.CommonProtos;
import com.iflytek.inputmethod.blc.pb.search.nano.AssisTalkingProto;
import com.iflytek.inputmethod.server.LocalServer;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class ChatReplyServer extends LocalServer {

    private final List<String[]> replies = new ArrayList<>();

    /** table: lines of a word and its replies, split by tabs. */
    public ChatReplyServer(String table, int port) throws IOException {
        for (String line : table.split("\n")) {
            String[] row = line.trim().split("\t");
            if (row.length > 1 && !row[0].isEmpty()) {
                replies.add(row);
            }
        }
        listen(port);
    }

    /** Arguments: the port and the file of the replies table. */
    public static void main(String[] args) throws IOException {
        ChatReplyServer server = new ChatReplyServer(new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8),
                Integer.parseInt(args[0]));
        System.out.println("chat reply server on 127.0.0.1:" + server.getPort());
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        byte[] answer = null;
        if (LocalServer.isApi(exchange, "assitTalking")) {
            answer = MessageNano.toByteArray(reply(AssisTalkingProto.GetAssitWordReq.parseFrom(exchange.getRequestBody().readAllBytes())));
        }
        LocalServer.send(exchange, null, answer);
    }

    private AssisTalkingProto.AssitWordResp reply(AssisTalkingProto.GetAssitWordReq request) {
        Set<String> sentences = new LinkedHashSet<>();
        String text = request.hanzi == null ? "" : request.hanzi;
        for (String[] row : replies) {
            if (text.contains(row[0])) {
                sentences.addAll(Arrays.asList(row).subList(1, row.length));
            }
        }
        AssisTalkingProto.AssitWordResp response = new AssisTalkingProto.AssitWordResp();
        response.base = new CommonProtos.CommonResponse();
        response.base.retCode = "000000";
        response.sentence = sentences.toArray(new String[0]);
        return response;
    }
}
