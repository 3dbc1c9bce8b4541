/*
 * Runs a local ResourceServer over a cache directory holding one file, points the "operationblc"
 * address at it, and calls ResourceLoader.requestResFile against it. Answers arrive through a
 * Result listener that stores either the item or the error code in a single AtomicReference.
 * idleUntil runs the main looper until that reference is set or ten seconds pass. The server's log
 * records each request's type, quality and uptime for checking, and the server is stopped after
 * each test.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.iflytek.inputmethod.blc.pb.nano.GetResFileProtos;
import com.iflytek.inputmethod.blc.server.ResourceServer;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A resource request goes to the server that the "operationblc" address setting names, and the
 * item it answers reaches the caller; an item whose time stamp the caller already has is reported
 * as unchanged (4).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceLoaderTest {

    private ResourceServer server;
    private String link;

    @Before
    public void setUp() throws Exception {
        // Type 79 is one file, last changed on 2026-01-01.
        File list = new File(RuntimeEnvironment.getApplication().getCacheDir(), "resources/79/list.txt");
        list.getParentFile().mkdirs();
        Files.writeString(list.toPath(), "list");
        // Fixes the file's modification time. The test expecting code 4 sends the stamp that
        // matches it.
        list.setLastModified(1767225600000L);
        // The server is rooted one level above the type folders, so type 79 maps to the 79 folder.
        // The link and address are built from getPort, whatever port the server ends up on.
        server = new ResourceServer(list.getParentFile().getParentFile(), 0);
        link = "http://127.0.0.1:" + server.getPort() + "/files/79/list.txt";
        ConfigStorage.init(RuntimeEnvironment.getApplication());
        // ConfigStorage is initialised before UrlAddresses stores the server address.
        UrlAddresses.setUrlForServer("operationblc", "http://127.0.0.1:" + server.getPort() + "/operationblc");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static class Result implements ResourceItemRequestListener {
        /**
         * One slot holds either outcome: a ResItem on success or a boxed Integer code on error.
         * Whichever arrives first ends idleUntil's wait.
         */
        final AtomicReference<Object> value = new AtomicReference<>();

        @Override
        public void onResult(GetResFileProtos.ResItem resItem) {
            value.set(resItem);
        }

        @Override
        public void onError(int code) {
            value.set(code);
        }
    }

    /**
     * Polls every 20 ms, idling the main looper each time so callbacks posted there run. After 10
     * seconds it returns even if nothing arrived, leaving the assertions to fail.
     */
    private static void idleUntil(AtomicReference<?> value) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (value.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void newItemIsHandedToTheCaller() throws Exception {
        Result result = new Result();
        // Requests type 79 with a stamp older than the file's modification time.
        ResourceLoader.requestResFile(79, "20250101000000", 0, -1, result);
        idleUntil(result.value);

        // Exactly one request reached the server, logged with the type and stamp as sent.
        assertEquals("[type 79 quality  uptime 20250101000000]", server.log().toString());
        assertTrue(result.value.get() instanceof GetResFileProtos.ResItem);
        assertEquals(link, ((GetResFileProtos.ResItem) result.value.get()).linkUrl);
    }

    @Test
    public void itemWithTheKnownTimeStampIsUnchanged() throws Exception {
        Result result = new Result();
        ResourceLoader.requestResFile(79, "20260101000000", 0, -1, result);
        idleUntil(result.value);

        // The known stamp yields error code 4 instead of an item.
        assertEquals(4, result.value.get());
    }
}
