/*
 * Serves a 50,000-byte file from a loopback server under /res/, answers 404 for any other name,
 * and runs DownloadHelperImpl against it. A Statuses callback bound to one download type collects
 * every status change and the latest percent. runUntil idles the main looper between short sleeps
 * until the last status is one of the two final ones or ten seconds pass. One test checks the
 * saved file and the success status; the other checks the failed status and HTTP code for a
 * missing name.
 */
package com.iflytek.inputmethod.depend.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.iflytek.inputmethod.depend.download.entity.DownloadObserverInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A download started through DownloadHelperImpl saves the served file and reports its statuses to
 * the callback bound for its type; a missing file ends as failed with the HTTP status.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadHelperImplTest {

    /**
     * The same value goes to bindObserver and to download, and that pairing routes this download's
     * events to the callback.
     */
    private static final int TYPE = 93;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;
    private final byte[] content = new byte[50_000];

    @Before
    public void startServer() throws Exception {
        // Fills a pattern that repeats only every 256 bytes, so a shifted or dropped byte changes
        // the saved file; index 9 gives 279, stored as byte 23.
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) (i * 31);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/res/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().endsWith("/voice.zip");
            // A length of -1 sends the 404 with no body; a found file goes out with its exact
            // length.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? content.length : -1);
            if (found) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(content);
                }
            }
            // Closes the exchange on both paths, including the 404 path that writes no body.
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static class Statuses extends DownloadTaskCallBack {
        /**
         * Copy-on-write because callbacks may add entries on another thread while the test reads
         * the list.
         */
        final List<DownloadObserverInfo> changes = new CopyOnWriteArrayList<>();
        /**
         * Stays -1 until progress is reported; the success test expects 100.
         */
        volatile int percent = -1;

        @Override
        public void onAdded(DownloadObserverInfo info) {
        }

        @Override
        public void onStatusChanged(DownloadObserverInfo info) {
            changes.add(info);
        }

        @Override
        public void onProgress(DownloadObserverInfo info) {
            percent = info.getPercent();
        }

        @Override
        public void onRemoved(DownloadObserverInfo info) {
        }

        DownloadObserverInfo last() {
            return changes.isEmpty() ? null : changes.get(changes.size() - 1);
        }

        boolean ended() {
            DownloadObserverInfo last = last();
            // 4 is the status the success test expects and 6 is the one the failure test expects;
            // either ends the wait.
            return last != null && (last.getStatus() == 4 || last.getStatus() == 6);
        }
    }

    /**
     * On time-out the loop just stops, and last() may then be null, which makes the assertions
     * after it fail.
     */
    private void runUntil(Statuses statuses) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!statuses.ended() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private String url(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/res/" + name;
    }

    @Test
    public void downloadedFileIsSavedAndReportedAsSuccess() throws Exception {
        DownloadHelperImpl helper = new DownloadHelperImpl(RuntimeEnvironment.getApplication());
        Statuses statuses = new Statuses();
        helper.bindObserver(TYPE, statuses);
        String dir = folder.getRoot().getAbsolutePath();

        helper.download(TYPE, "voice", null, url("voice.zip"), dir, 0, null);
        runUntil(statuses);

        DownloadObserverInfo last = statuses.last();
        assertEquals(4, last.getStatus());
        File saved = new File(last.getFilePath());
        assertEquals(new File(dir, "voice.zip"), saved);
        assertArrayEquals(content, Files.readAllBytes(saved.toPath()));
        // The temporary name must be gone once the file is saved under its final name.
        assertFalse(new File(dir, "voice.zip.tmp").exists());
        assertEquals(100, statuses.percent);
        helper.unBindObserver(statuses);
    }

    @Test
    public void missingFileIsReportedAsFailedWithItsStatus() throws Exception {
        DownloadHelperImpl helper = new DownloadHelperImpl(RuntimeEnvironment.getApplication());
        Statuses statuses = new Statuses();
        helper.bindObserver(TYPE, statuses);

        helper.download(TYPE, "voice", null, url("gone.zip"), folder.getRoot().getAbsolutePath(), 0, null);
        runUntil(statuses);

        assertEquals(6, statuses.last().getStatus());
        assertEquals(404, statuses.last().getErrorCode());
        // The failed download's record is still held under its url after it ends.
        assertTrue(helper.getDownloadInfo(url("gone.zip")) != null);
        helper.unBindObserver(statuses);
    }
}
