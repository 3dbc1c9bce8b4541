/*
 * Two loopback endpoints serve the two request kinds: one echoes the posted bytes, the other
 * records the multipart body as text and answers with JSON that lists one url. Each test starts a
 * request, then calls idleUntil, which idles the main looper between short sleeps until a listener
 * fills an AtomicReference or ten seconds pass. The assertions run after that wait, so a request
 * that never answers shows up as a null value rather than a hang.
 */
package com.iflytek.inputmethod.blc.net.request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.iflytek.common.lib.net.exception.FlyNetException;
import com.iflytek.inputmethod.blc.net.listener.SimpleRequestListener;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A plain POST hands the server's bytes to its listener; a multipart upload sends the files with
 * their form fields and hands back the urls the server lists.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SimpleRequestsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;
    /**
     * The server's thread sets this and the test thread reads it after the wait, so an
     * AtomicReference carries it across threads.
     */
    private final AtomicReference<String> uploadBody = new AtomicReference<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Sends back exactly the received bytes with status 200, so posting {1, 2, 3} returns {1,
        // 2, 3}.
        server.createContext("/echo", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/upload", exchange -> {
            // Decoding as UTF-8 is enough for the checks below, which look only for text form
            // headers and the file's text content.
            uploadBody.set(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // The url list sits two levels down, under data inside data, next to desc set to
            // success; the request must pick the list out of this shape.
            byte[] answer = "{\"desc\":\"success\",\"data\":{\"data\":[\"http://files.example/a.png\"]}}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /**
     * Returns once the reference is non-null or ten seconds have passed; on time-out it returns
     * quietly and the assertions after it fail instead. Idling the main looper on each round runs
     * any listener call posted to it.
     */
    private static void idleUntil(AtomicReference<?> result) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void postDeliversTheResponseBytesWithTheRequestId() throws Exception {
        final AtomicReference<byte[]> bytes = new AtomicReference<>();
        final AtomicReference<Long> id = new AtomicReference<>();
        SimplePostRequest request = new SimplePostRequest();
        // This id must come back unchanged in onSuccess.
        request.setRequestId(7L);
        request.setListener(new SimpleRequestListener() {
            @Override
            public void onSuccess(byte[] result, long requestId) {
                id.set(requestId);
                bytes.set(result);
            }

            @Override
            public void onError(FlyNetException e, long requestId) {
                // An error still fills the reference, with an empty array, so the wait ends at
                // once and the byte assertion fails instead of waiting out ten seconds.
                bytes.set(new byte[0]);
            }

            @Override
            public void onComplete(long requestId) {
            }
        });

        request.post(url("/echo"), new byte[] {1, 2, 3});
        idleUntil(bytes);

        assertArrayEquals(new byte[] {1, 2, 3}, bytes.get());
        assertEquals(Long.valueOf(7L), id.get());
    }

    @Test
    public void uploadSendsTheFileAndReturnsTheListedUrls() throws Exception {
        File file = folder.newFile("shot.png");
        Files.write(file.toPath(), "png-bytes".getBytes(StandardCharsets.UTF_8));
        final AtomicReference<List<String>> urls = new AtomicReference<>();
        SimpleUpLoadFileRequest request = new SimpleUpLoadFileRequest(url("/upload"))
                .setUploadType(SimpleUpLoadFileRequest.TYPE_DRIP)
                .setCategory("skin")
                .addFile(file.getAbsolutePath())
                .setUpLoadFileListener(new SimpleUpLoadFileRequest.OnUpLoadFileListener() {
                    @Override
                    public void upLoadFail(String errorMsg) {
                        // Throws an AssertionError with the server's message from inside the
                        // callback; urls stays null in that case.
                        fail(errorMsg);
                    }

                    @Override
                    public void upLoadSuccess(long requestId, List<String> list) {
                        urls.set(list);
                    }

                    private void fail(String message) {
                        throw new AssertionError(message);
                    }
                });

        request.enqueue();
        idleUntil(urls);

        assertEquals("http://files.example/a.png", urls.get().get(0));
        String body = uploadBody.get();
        assertTrue(body.contains("filename=\"shot.png\""));
        assertTrue(body.contains("png-bytes"));
        assertTrue(body.contains("name=\"category\""));
        // The test never sets a token, so the request itself must add this form field.
        assertTrue(body.contains("name=\"token\""));
    }
}
