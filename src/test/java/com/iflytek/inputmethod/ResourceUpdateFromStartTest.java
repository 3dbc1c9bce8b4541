package com.iflytek.inputmethod;

import static org.junit.Assert.assertEquals;

import com.google.protobuf.nano.MessageNano;
import com.iflytek.inputmethod.blc.pb.nano.GetResFileProtos;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.ConfigStorage;
import app.SentenceAssociateManager;

/**
 * Jobs of part net, from the started program: with sentence association open and no trigger word
 * list yet, the shown keyboard asks the resource server (the "operationblc" key, which the local
 * server setting points at a server on this machine) for resource type 79 in a protobuf message;
 * the item it answers is downloaded, unpacked and becomes the trigger word list, and its time
 * stamp is kept so that the same item is not fetched again.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceUpdateFromStartTest {

    private HttpServer server;
    private final List<String> asked = new CopyOnWriteArrayList<>();
    private StartedIme started;

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/operationblc", exchange -> {
            GetResFileProtos.ResFileRequest request = GetResFileProtos.ResFileRequest.parseFrom(readAll(exchange.getRequestBody()));
            asked.add("type " + request.type + " since '" + request.uptime + "'");
            GetResFileProtos.ResItem item = new GetResFileProtos.ResItem();
            item.linkUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/res/79.zip";
            item.upTime = "20260101";
            GetResFileProtos.ResCategory category = new GetResFileProtos.ResCategory();
            category.res = new GetResFileProtos.ResItem[] {item};
            GetResFileProtos.ResFileResponse response = new GetResFileProtos.ResFileResponse();
            response.cat = new GetResFileProtos.ResCategory[] {category};
            send(exchange, MessageNano.toByteArray(response));
        });
        server.createContext("/res/79.zip", exchange -> {
            asked.add("download");
            ByteArrayOutputStream zip = new ByteArrayOutputStream();
            try (ZipOutputStream out = new ZipOutputStream(zip)) {
                out.putNextEntry(new ZipEntry("sentence_triggers.txt"));
                out.write("你好吗\n在干嘛\n".getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
            send(exchange, zip.toByteArray());
        });
        server.start();
        ConfigStorage.putString("url_blc", UrlAddresses.LOCAL_SERVER, "http://127.0.0.1:" + server.getAddress().getPort());
        // The remote config opens the feature; the user agreed to the privacy terms.
        BlcConfig.setConfigValue("010329", 2);
        AssistSettings.setPrivacyAuthorized(true);
        // The manager is a process-wide single instance: a new process has none.
        SentenceAssociateManager.getInstance().release();
    }

    @After
    public void tearDown() {
        SentenceAssociateManager.getInstance().release();
        started.stop();
        ConfigStorage.remove("url_blc", UrlAddresses.LOCAL_SERVER);
        server.stop(0);
    }

    private static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Runs the main thread until the trigger word list exists. */
    private static File awaitTriggerFile() throws InterruptedException {
        File file = new File(RunConfig.getSentenceAssociateTriggerWordFilePath());
        for (int i = 0; i < 500 && !file.isFile(); i++) {
            Thread.sleep(20);
            StartedIme.idle();
            file = new File(RunConfig.getSentenceAssociateTriggerWordFilePath());
        }
        return file;
    }

    @Test
    public void triggerWordListIsRequestedDownloadedAndKept() throws Exception {
        started = StartedIme.start();
        File triggers = awaitTriggerFile();

        assertEquals("你好吗\n在干嘛\n", new String(Files.readAllBytes(triggers.toPath()), StandardCharsets.UTF_8));
        assertEquals("[type 79 since '', download]", asked.toString());
        assertEquals("20260101", RunConfig.getString("key_resource_type_save_time_79", ""));
    }

    /** An item whose time stamp the program already keeps is not downloaded again. */
    @Test
    public void itemWithTheKeptTimeStampIsNotDownloadedAgain() throws Exception {
        RunConfig.setString("key_resource_type_save_time_79", "20260101");
        started = StartedIme.start();
        for (int i = 0; i < 100 && asked.isEmpty(); i++) {
            Thread.sleep(20);
            StartedIme.idle();
        }
        // A download would follow the answer at once.
        Thread.sleep(500);
        StartedIme.idle();

        assertEquals("[type 79 since '20260101']", asked.toString());
    }
}
