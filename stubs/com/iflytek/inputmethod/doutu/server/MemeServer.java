/*
 * Stand-in for the meme (doutu) pages of the maker's operation server, which can't be had. It serves
 * the picture files of one folder: an "api" request of command 7836 (GetDoutuProtos
 * SimpleExpCtgRequest) is answered with the page of pictures that follows moreId (the last file
 * name shown; the folder's files in name order, size of them, 20 when it is not given), each with
 * its file name as resId, type 2 for a GIF and 1 otherwise, and its address on this server, which
 * answers a GET of /memes/<name> with the file. A request of command 6039 (GetSimpleExpDetail) for
 * one picture's resId is answered with that picture and, when the list is asked for, the folder's
 * other pictures as its recommendations. The folder's subfolders are the meme tags: a request of
 * command 6036 (GetTagsProtos TagsRequest) is answered with one tag a subfolder (its name as id
 * and name), and one of command 6037 (GetTagResProtos TagResRequest) with the page after moreid of
 * the files of the tag's subfolder, or, with no tag, of every picture of the folder and its
 * subfolders whose file name holds the word name (retCode "000002" when none does); each has its
 * path under the folder as resid and clientid and its address on this server.
 * The app reaches it through the setting that points
 * all its server keys at one server (UrlAddresses.LOCAL_SERVER set to "http://host:port").
 */
package com.iflytek.inputmethod.doutu.server;

import com.google.protobuf.nano.MessageNano;
import com.iflytek.inputmethod.blc.pb.nano.CommonProtos;
import com.iflytek.inputmethod.blc.pb.nano.GetDoutuProtos;
import com.iflytek.inputmethod.blc.pb.nano.GetSimpleExpDetail;
import com.iflytek.inputmethod.blc.pb.tag.nano.GetTagResProtos;
import com.iflytek.inputmethod.blc.pb.tag.nano.GetTagsProtos;
import com.iflytek.inputmethod.server.LocalServer;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class MemeServer extends LocalServer {

    private static final int DEFAULT_PAGE = 20;

    private final File folder;

    public MemeServer(File folder, int port) throws IOException {
        this.folder = folder;
        listen(port);
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        byte[] answer = null;
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/memes/")) {
            File file = new File(folder, path.substring("/memes/".length()));
            if (file.isFile() && (folder.equals(file.getParentFile()) || folder.equals(file.getParentFile().getParentFile()))) {
                answer = Files.readAllBytes(file.toPath());
            }
        } else if (LocalServer.isApi(exchange, "7836")) {
            answer = MessageNano.toByteArray(page(GetDoutuProtos.SimpleExpCtgRequest.parseFrom(readAll(exchange.getRequestBody()))));
        } else if (LocalServer.isApi(exchange, "6039")) {
            answer = MessageNano.toByteArray(detail(GetSimpleExpDetail.SimpleExpDetailRequest.parseFrom(readAll(exchange.getRequestBody()))));
        } else if (LocalServer.isApi(exchange, "6036")) {
            answer = MessageNano.toByteArray(tags(GetTagsProtos.TagsRequest.parseFrom(readAll(exchange.getRequestBody()))));
        } else if (LocalServer.isApi(exchange, "6037")) {
            answer = MessageNano.toByteArray(tagRes(GetTagResProtos.TagResRequest.parseFrom(readAll(exchange.getRequestBody()))));
        }
        LocalServer.send(exchange, null, answer);
    }

    private GetSimpleExpDetail.SimpleExpDetailResponse detail(GetSimpleExpDetail.SimpleExpDetailRequest request) {
        GetSimpleExpDetail.SimpleExpDetail detail = new GetSimpleExpDetail.SimpleExpDetail();
        List<GetSimpleExpDetail.SimpleExpInfo> others = new ArrayList<>();
        for (String name : names()) {
            GetSimpleExpDetail.SimpleExpInfo info = new GetSimpleExpDetail.SimpleExpInfo();
            info.resId = name;
            info.clientId = name;
            info.imgUrl = "http://127.0.0.1:" + getPort() + "/memes/" + name;
            if (name.equals(request.resId)) {
                detail.item = info;
            } else {
                others.add(info);
            }
        }
        if (request.isGetRecommendList) {
            detail.recommendItemList = others.toArray(new GetSimpleExpDetail.SimpleExpInfo[0]);
        }
        GetSimpleExpDetail.SimpleExpDetailResponse response = new GetSimpleExpDetail.SimpleExpDetailResponse();
        response.base = new CommonProtos.CommonResponse();
        response.base.retCode = detail.item != null ? "000000" : "100001";
        response.simpleExpDetail = new GetSimpleExpDetail.SimpleExpDetail[]{detail};
        return response;
    }

    private GetTagsProtos.TagsResponse tags(GetTagsProtos.TagsRequest request) {
        List<GetTagsProtos.Tag> tags = new ArrayList<>();
        String[] files = folder.list();
        if (files != null) {
            Arrays.sort(files);
            for (String name : files) {
                if (new File(folder, name).isDirectory()) {
                    GetTagsProtos.Tag tag = new GetTagsProtos.Tag();
                    tag.tagid = name;
                    tag.name = name;
                    tag.source = request.source;
                    tags.add(tag);
                }
            }
        }
        GetTagsProtos.TagsResponse response = new GetTagsProtos.TagsResponse();
        response.base = new CommonProtos.CommonResponse();
        response.base.retCode = "000000";
        response.source = request.source;
        response.tags = tags.toArray(new GetTagsProtos.Tag[0]);
        response.isend = 1;
        return response;
    }

    private GetTagResProtos.TagResResponse tagRes(GetTagResProtos.TagResRequest request) {
        List<String> paths = new ArrayList<>();
        if (!request.tagid.isEmpty()) {
            for (String name : names(new File(folder, request.tagid))) {
                paths.add(request.tagid + "/" + name);
            }
        } else {
            String word = request.name.toLowerCase(Locale.ROOT);
            List<String> all = new ArrayList<>(names());
            String[] files = folder.list();
            for (String tag : files == null ? new String[0] : files) {
                for (String name : names(new File(folder, tag))) {
                    all.add(tag + "/" + name);
                }
            }
            for (String found : all) {
                if (!word.isEmpty() && found.substring(found.lastIndexOf('/') + 1).toLowerCase(Locale.ROOT).contains(word)) {
                    paths.add(found);
                }
            }
        }
        paths.sort(null);
        int start = request.moreid.isEmpty() ? 0 : paths.indexOf(request.moreid) + 1;
        int size;
        try {
            size = Integer.parseInt(request.size);
        } catch (NumberFormatException e) {
            size = DEFAULT_PAGE;
        }
        int end = Math.min(paths.size(), start + Math.max(1, size));
        GetTagResProtos.TagResResponse response = new GetTagResProtos.TagResResponse();
        response.base = new CommonProtos.CommonResponse();
        response.base.retCode = paths.isEmpty() && request.tagid.isEmpty() ? "000002" : "000000";
        response.tagid = request.tagid;
        response.name = request.name;
        response.res = new GetTagResProtos.TagResItem[Math.max(0, end - start)];
        for (int i = start; i < end; i++) {
            GetTagResProtos.TagResItem item = new GetTagResProtos.TagResItem();
            item.resid = paths.get(i);
            item.clientid = paths.get(i);
            item.imgurl = "http://127.0.0.1:" + getPort() + "/memes/" + paths.get(i);
            item.source = request.source;
            response.res[i - start] = item;
        }
        response.moreid = end > start ? paths.get(end - 1) : request.moreid;
        response.isend = end < paths.size() ? 0 : 1;
        response.total = paths.size();
        return response;
    }

    /** The folder's picture file names, in name order. */
    private List<String> names() {
        return names(folder);
    }

    /** The picture file names of a folder, in name order. */
    private static List<String> names(File folder) {
        List<String> names = new ArrayList<>();
        String[] files = folder.list();
        if (files != null) {
            for (String name : files) {
                if (new File(folder, name).isFile()) {
                    names.add(name);
                }
            }
        }
        names.sort(null);
        return names;
    }

    private GetDoutuProtos.SimpleExpCtgResponse page(GetDoutuProtos.SimpleExpCtgRequest request) {
        List<String> names = names();
        int start = request.moreId.isEmpty() ? 0 : names.indexOf(request.moreId) + 1;
        int size;
        try {
            size = Integer.parseInt(request.size);
        } catch (NumberFormatException e) {
            size = DEFAULT_PAGE;
        }
        int end = Math.min(names.size(), start + Math.max(1, size));
        GetDoutuProtos.SimpleExpCtgResponse response = new GetDoutuProtos.SimpleExpCtgResponse();
        response.base = new CommonProtos.CommonResponse();
        response.base.retCode = "000000";
        response.items = new GetDoutuProtos.SimpleExpItem[Math.max(0, end - start)];
        for (int i = start; i < end; i++) {
            GetDoutuProtos.SimpleExpItem item = new GetDoutuProtos.SimpleExpItem();
            item.resId = names.get(i);
            item.type = names.get(i).toLowerCase(Locale.ROOT).endsWith(".gif") ? 2 : 1;
            item.linkUrl = "http://127.0.0.1:" + getPort() + "/memes/" + names.get(i);
            response.items[i - start] = item;
        }
        response.hasMore = end < names.size();
        return response;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Serves the folder args[1] on port args[0] until the process ends. */
    public static void main(String[] args) throws IOException {
        MemeServer server = new MemeServer(new File(args[1]), Integer.parseInt(args[0]));
        System.out.println("meme server on port " + server.getPort());
    }
}
