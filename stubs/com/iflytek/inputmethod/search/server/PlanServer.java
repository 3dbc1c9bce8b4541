/*
 * Stand-in for the maker's plan server, which hands the search bundle its search plans (what each
 * position, or sus mode, offers, and the files a plan needs) and can't be had. It serves the plans
 * kept in a folder: <folder>/<susMode>/<planId>/plan.properties holds a plan's "iconUrl",
 * "actionParams" and "content" and, as any other key, its extras; an extra whose value names a file
 * beside plan.properties is answered with that file's address on this server (which answers a GET
 * of /plans/<susMode>/<planId>/<file> with it) and, under the key with "md5" added, the file's MD5.
 * The first commit holds no plan message, so a request (a POST to .../searchplan) is GetSplashAd's
 * AdvertisementRequest with the sus mode as its planContent, answered with an AdvertisementResponse
 * whose adInfoList holds the mode's plans in name order: id (plan id), type (sus mode), icon, actionParam, desc (content)
 * and the extras as "key=value" in matContent. The app reaches it through the setting that points
 * all its server keys at one server (UrlAddresses.LOCAL_SERVER set to "http://host:port").
 */
package com.iflytek.inputmethod.search.server;

import com.google.protobuf.nano.MessageNano;
import com.iflytek.inputmethod.blc.pb.nano.CommonProtos;
import com.iflytek.inputmethod.blc.pb.nano.GetSplashAd;
import com.iflytek.inputmethod.server.LocalServer;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;

public final class PlanServer extends LocalServer {

    private final File folder;

    public PlanServer(File folder, int port) throws IOException {
        this.folder = folder;
        listen(port);
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        byte[] answer = null;
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/plans/")) {
            File file = new File(folder, path.substring("/plans/".length()));
            if (file.isFile() && file.getCanonicalPath().startsWith(folder.getCanonicalPath())) {
                answer = Files.readAllBytes(file.toPath());
            }
        } else if (path.endsWith("/searchplan")) {
            GetSplashAd.AdvertisementRequest request =
                    GetSplashAd.AdvertisementRequest.parseFrom(exchange.getRequestBody().readAllBytes());
            answer = MessageNano.toByteArray(plans(request.planContent));
        }
        LocalServer.send(exchange, null, answer);
    }

    private GetSplashAd.AdvertisementResponse plans(String susMode) throws IOException {
        List<GetSplashAd.AdvertisementInfo> plans = new ArrayList<>();
        File modeFolder = new File(folder, susMode);
        String[] ids = susMode.isEmpty() || susMode.contains("..") ? null : modeFolder.list();
        for (String id : ids == null ? new TreeSet<String>() : new TreeSet<>(Arrays.asList(ids))) {
            File planFile = new File(new File(modeFolder, id), "plan.properties");
            if (planFile.isFile()) {
                plans.add(plan(susMode, id, planFile));
            }
        }
        GetSplashAd.AdvertisementResponse response = new GetSplashAd.AdvertisementResponse();
        response.base = new CommonProtos.CommonResponse();
        response.base.retCode = "000000";
        response.adInfoList = plans.toArray(new GetSplashAd.AdvertisementInfo[0]);
        return response;
    }

    private GetSplashAd.AdvertisementInfo plan(String susMode, String id, File planFile) throws IOException {
        Properties properties = new Properties();
        try (Reader reader = Files.newBufferedReader(planFile.toPath(), StandardCharsets.UTF_8)) {
            properties.load(reader);
        }
        GetSplashAd.AdvertisementInfo plan = new GetSplashAd.AdvertisementInfo();
        plan.id = id;
        plan.type = susMode;
        plan.icon = String.valueOf(properties.getOrDefault("iconUrl", ""));
        plan.actionParam = String.valueOf(properties.getOrDefault("actionParams", ""));
        plan.desc = String.valueOf(properties.getOrDefault("content", ""));
        properties.keySet().removeAll(Arrays.asList("iconUrl", "actionParams", "content"));
        List<String> extras = new ArrayList<>();
        for (String key : new TreeSet<>(properties.stringPropertyNames())) {
            String value = properties.getProperty(key);
            File file = new File(planFile.getParentFile(), value);
            if (!value.isEmpty() && file.isFile() && planFile.getParentFile().equals(file.getParentFile())) {
                extras.add(key + "md5=" + md5(file));
                value = "http://127.0.0.1:" + getPort() + "/plans/" + susMode + "/" + id + "/" + value;
            }
            extras.add(key + "=" + value);
        }
        plan.matContent = extras.toArray(new String[0]);
        return plan;
    }

    private static String md5(File file) throws IOException {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    /** Serves the plans of the folder args[1] on port args[0] until the process ends. */
    public static void main(String[] args) throws IOException {
        PlanServer server = new PlanServer(new File(args[1]), Integer.parseInt(args[0]));
        System.out.println("plan server on port " + server.getPort());
    }
}
