/*
 * Stand-in for the maker's barrage server, which gives the search bundle's barrage service the
 * phrases of each barrage tab and can't be had. It serves the phrases kept in a folder: the tab of
 * name id N has the lines of <folder>/N.txt (UTF-8, empty lines left out), none when there is no
 * such file. The first commit holds no barrage message, so a request (a POST to .../barrage) is
 * AssisTalkingProto's GetAssitWordReq with the tab's name id as its hanzi, answered with an
 * AssitWordResp whose sentence holds the phrases. The app reaches it through the setting that
 * points all its server keys at one server (UrlAddresses.LOCAL_SERVER set to "http://host:port").
 */
package com.iflytek.inputmethod.search.server;

import com.google.protobuf.nano.MessageNano;
import com.iflytek.inputmethod.blc.pb.nano.CommonProtos;
import com.iflytek.inputmethod.blc.pb.search.nano.AssisTalkingProto;
import com.iflytek.inputmethod.server.LocalServer;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public final class BarrageServer extends LocalServer {

    private final File folder;

    public BarrageServer(File folder, int port) throws IOException {
        this.folder = folder;
        listen(port);
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        byte[] answer = null;
        if (exchange.getRequestURI().getPath().endsWith("/barrage")) {
            String nameId = AssisTalkingProto.GetAssitWordReq.parseFrom(exchange.getRequestBody().readAllBytes()).hanzi;
            List<String> phrases = new ArrayList<>();
            File file = new File(folder, nameId + ".txt");
            if (!nameId.isEmpty() && file.isFile() && folder.equals(file.getParentFile())) {
                for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                    if (!line.trim().isEmpty()) {
                        phrases.add(line.trim());
                    }
                }
            }
            AssisTalkingProto.AssitWordResp response = new AssisTalkingProto.AssitWordResp();
            response.base = new CommonProtos.CommonResponse();
            response.base.retCode = "000000";
            response.sentence = phrases.toArray(new String[0]);
            answer = MessageNano.toByteArray(response);
        }
        LocalServer.send(exchange, null, answer);
    }

    /** Serves the phrases of the folder args[1] on port args[0] until the process ends. */
    public static void main(String[] args) throws IOException {
        BarrageServer server = new BarrageServer(new File(args[1]), Integer.parseInt(args[0]));
        System.out.println("barrage server on port " + server.getPort());
    }
}
