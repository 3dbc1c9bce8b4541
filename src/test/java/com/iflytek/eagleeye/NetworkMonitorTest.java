/*
 * Each test starts a JDK HttpServer on a free local port and sets an upload listener that stores
 * the JSON of each monitor log. It then makes one request through the program's own code and pumps
 * the Robolectric main looper every 20 ms until the request reports it has finished or ten seconds
 * pass. The first test posts three bytes with SimplePostRequest and waits for onComplete. The
 * second downloads into a temporary file with SimpleImageDownloader and waits for either callback
 * and also for a log. tearDown clears the listener and stops whichever server the test started.
 */
package com.iflytek.eagleeye;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.iflytek.inputmethod.blc.net.request.SimplePostRequest;
import com.iflytek.inputmethod.blc.net.listener.SimpleRequestListener;
import com.iflytek.common.lib.net.exception.FlyNetException;
import com.iflytek.inputmethod.common.image.OnImageDownloadResultListener;
import com.iflytek.inputmethod.common.image.SimpleImageDownloader;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The network monitor: with the monitor FlyApp started, a request of the program's request
 * layer gives one monitor log, with its command, trace id, address, size and status, to the upload
 * listener.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkMonitorTest {

    private static final byte[] BODY = "hello monitor".getBytes();

    /**
     * Created inside each test rather than in a setUp, and stopped in tearDown.
     */
    private HttpServer server;

    @After
    public void tearDown() {
        EagleEye.setOnUploadListener(null);
        server.stop(0);
    }

    @Test
    public void programRequestIsRecordedOnce() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api", exchange -> {
            exchange.getRequestBody().close();
            exchange.sendResponseHeaders(200, BODY.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(BODY);
            }
        });
        server.start();
        // A CopyOnWriteArrayList, so the listener can add from another thread while the test reads
        // the list.
        List<JSONObject> uploaded = new CopyOnWriteArrayList<>();
        EagleEye.setOnUploadListener(log -> uploaded.add(log.toJSONObject()));

        AtomicBoolean done = new AtomicBoolean();
        SimplePostRequest request = new SimplePostRequest();
        // Only onComplete sets the flag; the success and error callbacks do nothing.
        request.setListener(new SimpleRequestListener() {
            @Override
            public void onSuccess(byte[] result, long requestId) {
            }

            @Override
            public void onError(FlyNetException e, long requestId) {
            }

            @Override
            public void onComplete(long requestId) {
                done.set(true);
            }
        });
        // The log reports the url's cmd and traceId parameters as cmd and ti.
        request.post("http://127.0.0.1:" + server.getAddress().getPort()
                + "/api?cmd=getpid&traceId=t-post&v=1", new byte[] {1, 2, 3});
        // Waits up to 10 000 ms. Each pass idles the main looper so callbacks posted to it run,
        // then sleeps 20 ms so other threads can proceed.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.get() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals(1, uploaded.size());
        JSONObject log = uploaded.get(0);
        assertEquals("t-post", log.getString("ti"));
        assertEquals("getpid", log.getString("cmd"));
        // oip is the address the call went to, here the local server at 127.0.0.1.
        assertEquals("127.0.0.1", log.getString("oip"));
        assertEquals(String.valueOf(BODY.length), log.getString("ress"));
        // ec holds the response status as a string, "200" for this successful post.
        assertEquals("200", log.getString("ec"));
    }

    @Test
    public void imageDownloadIsRecorded() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/img", exchange -> {
            exchange.sendResponseHeaders(200, BODY.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(BODY);
            }
        });
        server.start();
        List<JSONObject> uploaded = new CopyOnWriteArrayList<>();
        EagleEye.setOnUploadListener(log -> uploaded.add(log.toJSONObject()));

        AtomicBoolean done = new AtomicBoolean();
        // A temporary file receives the download, and its length is later checked against BODY's
        // 13 bytes.
        File target = File.createTempFile("monitor", ".img");
        SimpleImageDownloader.asyncLoadBitmapFromUrl("http://127.0.0.1:" + server.getAddress().getPort()
                + "/img?cmd=getimage", target.getPath(), new OnImageDownloadResultListener() {
            @Override
            public void onFinish(String url, String path) {
                done.set(true);
            }

            @Override
            public void onError(String url, int errorCode) {
                done.set(true);
            }
        });
        // This loop also waits for the first log, since it may arrive after the download's
        // callback.
        for (long end = System.currentTimeMillis() + 10_000; (!done.get() || uploaded.isEmpty())
                && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        // The file must hold exactly the 13 bytes the server sent.
        assertEquals(BODY.length, target.length());
        assertEquals(1, uploaded.size());
        // Only cmd is checked here, since this url carries no traceId.
        assertEquals("getimage", uploaded.get(0).getString("cmd"));
    }
}
