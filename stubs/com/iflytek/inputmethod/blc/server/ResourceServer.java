/*
 * Stand-in for the resource interface of the maker's operation server ("operationblc", command
 * 100810), which can't be had. It serves the resources of one folder: a GetResFileProtos
 * ResFileRequest is answered with one category holding the items of the folder's subfolder named
 * after the request's type ("<type>-<quality>" first when the request names a quality and that
 * subfolder exists), and the response carries the request's type. Each entry of that subfolder is
 * one item, in name order: a file is linked as itself, a folder as a zip of what it holds. An item's
 * upTime is the time its newest file was modified (yyyyMMddHHmmss, UTC), so a changed resource is
 * seen as new; an entry named "name@version" (before its extension) is the item "name" (its id and
 * name, the extension kept) of that version, linked by the entry's own name. A GET of
 * /files/<subfolder>/<entry> answers with the file, or with the zip. The app reaches it through the
 * setting that points all its server keys at one server (UrlAddresses.LOCAL_SERVER set to
 * "http://host:port"), or the "operationblc" key alone set to "http://host:port/operationblc".
 */
package com.iflytek.inputmethod.blc.server;

import com.google.protobuf.nano.MessageNano;
import com.iflytek.inputmethod.blc.pb.nano.CommonProtos;
import com.iflytek.inputmethod.blc.pb.nano.GetResFileProtos;
import com.iflytek.inputmethod.server.LocalServer;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ResourceServer extends LocalServer {

    private final File folder;
    private final List<String> log = new CopyOnWriteArrayList<>();
    private boolean printing;

    public ResourceServer(File folder, int port) throws IOException {
        this.folder = folder.getCanonicalFile();
        listen(port);
    }

    /** What was asked, in order: "type <type> quality <quality> uptime <uptime>" and "file <path>". */
    public List<String> log() {
        return log;
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] answer = null;
        if (path.startsWith("/files/")) {
            note("file " + path.substring("/files/".length()));
            answer = file(path.substring("/files/".length()));
        } else if (LocalServer.isApi(exchange, "100810")) {
            GetResFileProtos.ResFileRequest request =
                    GetResFileProtos.ResFileRequest.parseFrom(exchange.getRequestBody().readAllBytes());
            note("type " + request.type + " quality " + request.quality + " uptime " + request.uptime);
            answer = MessageNano.toByteArray(answer(request, "http://" + exchange.getRequestHeaders().getFirst("Host")));
        }
        LocalServer.send(exchange, null, answer);
    }

    private void note(String line) {
        log.add(line);
        if (printing) {
            System.out.println(line);
        }
    }

    GetResFileProtos.ResFileResponse answer(GetResFileProtos.ResFileRequest request, String address) {
        GetResFileProtos.ResFileResponse response = new GetResFileProtos.ResFileResponse();
        response.base = new CommonProtos.CommonResponse();
        response.base.retCode = "000000";
        response.type = request.type;
        File types = new File(folder, request.type + "-" + request.quality);
        if (request.quality.isEmpty() || !types.isDirectory()) {
            types = new File(folder, request.type);
        }
        String[] names = request.type.isEmpty() || request.type.contains("/") ? null : types.list();
        if (names == null || names.length == 0) {
            response.cat = new GetResFileProtos.ResCategory[0];
            return response;
        }
        Arrays.sort(names);
        List<GetResFileProtos.ResItem> items = new ArrayList<>();
        for (String name : names) {
            File entry = new File(types, name);
            String base = entry.isDirectory() || name.lastIndexOf('.') <= 0 ? name : name.substring(0, name.lastIndexOf('.'));
            GetResFileProtos.ResItem item = new GetResFileProtos.ResItem();
            int at = base.lastIndexOf('@');
            item.resId = at < 0 ? name : base.substring(0, at) + name.substring(base.length());
            item.name = item.resId;
            item.version = at < 0 ? "" : base.substring(at + 1);
            item.upTime = stamp(newest(entry));
            item.linkUrl = address + link(types.getName() + "/" + name + (entry.isDirectory() ? ".zip" : ""));
            item.size = String.valueOf(entry.isDirectory() ? 0 : entry.length());
            items.add(item);
        }
        GetResFileProtos.ResCategory category = new GetResFileProtos.ResCategory();
        category.res = items.toArray(new GetResFileProtos.ResItem[0]);
        response.cat = new GetResFileProtos.ResCategory[]{category};
        return response;
    }

    /** The file under the folder, or the zip of a folder entry named without ".zip"; null outside it. */
    private byte[] file(String name) throws IOException {
        File file = new File(folder, name).getCanonicalFile();
        if (!file.toPath().startsWith(folder.toPath())) {
            return null;
        }
        if (file.isFile()) {
            return Files.readAllBytes(file.toPath());
        }
        File dir = name.endsWith(".zip") ? new File(folder, name.substring(0, name.length() - 4)).getCanonicalFile() : null;
        if (dir == null || !dir.isDirectory() || !dir.toPath().startsWith(folder.toPath())) {
            return null;
        }
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            addToZip(out, dir, "");
        }
        return zip.toByteArray();
    }

    private static void addToZip(ZipOutputStream out, File dir, String prefix) throws IOException {
        String[] names = dir.list();
        if (names == null) {
            return;
        }
        Arrays.sort(names);
        for (String name : names) {
            File file = new File(dir, name);
            if (file.isDirectory()) {
                addToZip(out, file, prefix + name + "/");
            } else {
                out.putNextEntry(new ZipEntry(prefix + name));
                out.write(Files.readAllBytes(file.toPath()));
                out.closeEntry();
            }
        }
    }

    private static long newest(File file) {
        long newest = file.lastModified();
        File[] children = file.listFiles();
        for (File child : children == null ? new File[0] : children) {
            newest = Math.max(newest, newest(child));
        }
        return newest;
    }

    private static String stamp(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(time));
    }

    private static String link(String path) {
        try {
            return new URI(null, null, "/files/" + path, null).getRawPath();
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(path, e);
        }
    }

    /** Serves the folder args[1] on port args[0] until the process ends, printing what is asked. */
    public static void main(String[] args) throws IOException {
        ResourceServer server = new ResourceServer(new File(args[1]), Integer.parseInt(args[0]));
        System.out.println("resource server on port " + server.getPort() + ", serving " + server.folder);
        server.printing = true;
    }
}
