/*
 * Drives the started input method against a local HTTP server that answers every request with 403,
 * with the device flag forced on, and checks what the speech key does afterwards. Setup and
 * teardown both end any speech connection, and teardown also resets the device flag, drops the
 * server setting, stops the server and stops the input method. The test polls until the helper's
 * netCheckResult is set, or for up to ten seconds. It then presses the speech key (-1064) and
 * expects the mobile-data screen instead of speech input.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.input.process.IKeyActionService;
import com.iflytek.inputmethod.permission.OppoNetCheckActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;

/**
 * The network-permission helper: on the maker's device on mobile data, showing the keyboard
 * runs the network check that the main bundle publishes against the server the setting names; when
 * the server refuses it, the speech key opens the screen that asks for mobile data instead of
 * starting speech.
 */
@RunWith(RobolectricTestRunner.class)
public class OppoNetCheckHelperTest {

    private StartedIme started;
    private HttpServer server;

    @Before
    public void setUp() {
        SpeechKeyHandlerTest.endConnection();
    }

    @After
    public void tearDown() {
        SpeechKeyHandlerTest.endConnection();
        OppoNetCheckHelper.isOppoDevice = false;
        ConfigStorage.remove("url_blc", UrlAddresses.LOCAL_SERVER);
        server.stop(0);
        // started stays null when the test fails before the input method is started.
        if (started != null) {
            started.stop();
        }
    }

    @Test
    public void refusedCheckMakesTheSpeechKeyAskForMobileData() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // A length of -1 sends the 403 with no body, so every path the check asks for is
            // refused.
            exchange.sendResponseHeaders(403, -1);
            exchange.close();
        });
        server.start();
        // Port 0 above binds a free port, so the setting must name the one actually bound.
        ConfigStorage.putString("url_blc", UrlAddresses.LOCAL_SERVER, "http://127.0.0.1:" + server.getAddress().getPort());
        OppoNetCheckHelper.isOppoDevice = true;
        SpeechKeyHandlerTest.allowSpeech();

        started = StartedIme.start();
        NetPermissionHelperImpl helper = (NetPermissionHelperImpl) StartedIme.service(
                com.iflytek.inputmethod.permission.IOppoNetPermisionHelper.class);
        long end = System.currentTimeMillis() + 10_000;
        // Each round runs pending main-thread work, so the check's result can be delivered; the
        // loop ends once netCheckResult is non-null or ten seconds have passed.
        while (helper.netCheckResult == null && System.currentTimeMillis() < end) {
            StartedIme.idle();
            Thread.sleep(20);
        }
        // The key action must report that it was handled, even though no speech starts.
        assertTrue(StartedIme.service(IKeyActionService.class).onKeyAction(3, -1064, 0, null, null));
        StartedIme.idle();

        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(OppoNetCheckActivity.class.getName(), screen.getComponent().getClassName());
        // An empty editor shows that nothing was recognised or committed.
        assertEquals("", started.editor.getText().toString());
    }
}
