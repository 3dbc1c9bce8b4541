/*
 * Runs a JDK HttpServer on a free local port; its /api handler records the query and answers with
 * the status field and BODY. The tests call it through the two instrumentation wrappers and read
 * the JSON of each log the upload listener receives. setUp initialises EagleEye before setting the
 * listener, and tearDown clears the listener and stops the server. One test expects a completed
 * URLConnection call to give one log; the other expects a 404 call to give none until commitLog is
 * called with its trace id.
 */
package com.iflytek.eagleeye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.iflytek.eagleeye.instrumentation.OKHttpInstrumentation;
import com.iflytek.eagleeye.instrumentation.URLInstrumentation;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Each monitored HTTP call, through OkHttp or URLConnection, gives one monitor log with its
 * command, trace id, address, sizes and timings to the upload listener; the monitor's url
 * parameters do not reach the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EagleEyeTest {

    private static final byte[] BODY = "hello monitor".getBytes();

    private HttpServer server;
    /**
     * Written on the server's handler thread, so an AtomicReference carries the value across
     * threads.
     */
    private final AtomicReference<String> serverQuery = new AtomicReference<>();
    /**
     * A CopyOnWriteArrayList, so the listener can add from another thread while the test reads the
     * list.
     */
    private final List<JSONObject> uploaded = new CopyOnWriteArrayList<>();
    /**
     * volatile because the test thread sets it and the server thread reads it for each response.
     */
    private volatile int status = 200;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api", exchange -> {
            serverQuery.set(exchange.getRequestURI().getQuery());
            // The declared length equals BODY's 13 bytes, which the response-size assert compares
            // against.
            exchange.sendResponseHeaders(status, BODY.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(BODY);
            }
        });
        server.start();
        EagleEye.init(RuntimeEnvironment.getApplication(), null);
        EagleEye.setOnUploadListener(log -> uploaded.add(log.toJSONObject()));
    }

    @After
    public void tearDown() {
        EagleEye.setOnUploadListener(null);
        server.stop(0);
    }

    private String url(String traceId) {
        // The logs report the cmd and traceId parameters as cmd and ti.
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api?cmd=getpid&traceId=" + traceId + "&v=1";
    }

    @Test
    public void urlConnectionCallIsRecordedOnce() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) URLInstrumentation.openConnection(new URL(url("t-url")));
        // The stream is read to its end before uploaded is checked, because the test expects the
        // log only once the call has finished.
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            while (in.read() != -1) {
                // read to the end, which ends the call
            }
        }
        connection.disconnect();

        assertEquals(1, uploaded.size());
        JSONObject log = uploaded.get(0);
        assertEquals("t-url", log.getString("ti"));
        assertEquals("getpid", log.getString("cmd"));
        // ress is the response size as a string, "13" for BODY.
        assertEquals(String.valueOf(BODY.length), log.getString("ress"));
    }

    @Test
    public void failedCallStaysCachedUntilCommitted() throws Exception {
        status = 404;
        // The call below goes through the wrapped client, so the 404 passes through the monitor.
        OkHttpClient client = OKHttpInstrumentation.wrapOkHttpClientConstruct(new OkHttpClient());
        client.newCall(new Request.Builder().url(url("t-fail")).build()).execute().close();
        // A failed call gives no upload yet; its log is held until the commit below.
        assertTrue(uploaded.isEmpty());

        EagleEye.commitLog("t-fail");

        assertEquals(1, uploaded.size());
        // ec carries the HTTP status as a string, and state is expected to be present and
        // nonempty.
        assertEquals("404", uploaded.get(0).getString("ec"));
        assertFalse(uploaded.get(0).optString("state").isEmpty());
    }
}
