package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.permission.OppoNetCheckActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;

/**
 * On mobile data the network check posts to the server; a refused check launches the screen that
 * asks for mobile data, once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OppoNetCheckHelperTest {

    @Test
    public void refusedCheckLaunchesThePermissionScreenOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConfigStorage.init(app);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(403, -1);
            exchange.close();
        });
        server.start();
        ConfigStorage.putString("url_blc", UrlAddresses.LOCAL_SERVER, "http://127.0.0.1:" + server.getAddress().getPort());
        OppoNetCheckHelper.isOppoDevice = true;
        try {
            OppoNetCheckHelper helper = new OppoNetCheckHelper(app);
            helper.startNetCheckIfNeeded();
            long end = System.currentTimeMillis() + 10_000;
            while (helper.netCheckResult == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals(Boolean.FALSE, helper.netCheckResult);

            assertTrue(helper.tryLaunchPermissionActivity());
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(OppoNetCheckActivity.class.getName(), started.getComponent().getClassName());
            assertFalse(helper.tryLaunchPermissionActivity());
        } finally {
            OppoNetCheckHelper.isOppoDevice = false;
            ConfigStorage.remove("url_blc", UrlAddresses.LOCAL_SERVER);
            server.stop(0);
        }
    }
}
