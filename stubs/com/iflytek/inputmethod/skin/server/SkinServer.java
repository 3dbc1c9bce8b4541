/*
 * Stand-in for the skin interface of the maker's operation server ("operationblc", api "getSkin"),
 * which can't be had. It serves the skin packages of one folder, each named after its skin id
 * ("<id>.it", or "<id>" with any extension): a GetSkinProtos.SkinRequest for an id is answered
 * with that skin's id, name and the package's address on this server, which answers a GET of
 * /files/<name> with the package; an id with no package is answered with retCode "100001". The app
 * reaches it through the setting that points all its server keys at one server
 * (UrlAddresses.LOCAL_SERVER set to "http://host:port"), or the "operationblc" key alone set to
 * "http://host:port/operationblc".
 */
package com.iflytek.inputmethod.skin.server;

import com.google.protobuf.nano.MessageNano;
import com.iflytek.inputmethod.blc.pb.nano.CommonProtos;
import com.iflytek.inputmethod.blc.pb.nano.GetSkinProtos;
import com.iflytek.inputmethod.server.LocalServer;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SkinServer extends LocalServer {

    private final File folder;
    private final List<String> log = new CopyOnWriteArrayList<>();

    public SkinServer(File folder, int port) throws IOException {
        this.folder = folder;
        listen(port);
    }

    /** What was asked, in order: "skin <id>" and "file <name>". */
    public List<String> log() {
        return log;
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] answer = null;
        if (path.startsWith("/files/")) {
            File file = new File(folder, path.substring("/files/".length()));
            log.add("file " + file.getName());
            if (file.isFile() && folder.equals(file.getParentFile())) {
                answer = Files.readAllBytes(file.toPath());
            }
        } else if (LocalServer.isApi(exchange, "getSkin")) {
            GetSkinProtos.SkinRequest request = MessageNano.mergeFrom(new GetSkinProtos.SkinRequest(), exchange.getRequestBody().readAllBytes());
            log.add("skin " + request.id);
            answer = MessageNano.toByteArray(skin(request.id, "http://" + exchange.getRequestHeaders().getFirst("Host")));
        }
        LocalServer.send(exchange, null, answer);
    }

    GetSkinProtos.SkinResponse skin(String id, String address) {
        GetSkinProtos.SkinResponse response = new GetSkinProtos.SkinResponse();
        response.base = new CommonProtos.CommonResponse();
        response.base.retCode = "100001";
        String[] names = folder.list();
        if (names == null || id.isEmpty()) {
            return response;
        }
        Arrays.sort(names);
        for (String name : names) {
            if ((name.equals(id) || name.startsWith(id + ".")) && new File(folder, name).isFile()) {
                response.base.retCode = "000000";
                response.res = new GetSkinProtos.SkinInfo();
                response.res.resId = id;
                response.res.name = id;
                response.res.linkUrl = address + "/files/" + name;
                break;
            }
        }
        return response;
    }

    /** Serves the folder args[1] on port args[0] until the process ends. */
    public static void main(String[] args) throws IOException {
        SkinServer server = new SkinServer(new File(args[1]).getCanonicalFile(), Integer.parseInt(args[0]));
        System.out.println("skin server on port " + server.getPort() + ", serving " + server.folder);
    }
}
