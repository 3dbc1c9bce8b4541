/*
 * Opens a loopback server that accepts connections and never answers, and points the local-server
 * URL setting at it. The client connects, its first connection is accepted, its socket is closed,
 * and it connects again. After a real one-second wait and a run of the main looper, the listener
 * must have had neither a connected nor a disconnected call. The finally block closes the client
 * and the server and removes the URL setting, so later tests do not see them.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.iflytek.inputmethod.common.util.AppUtil;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

/**
 * The lover service's socket: once a socket is closed and a new one is opening, the old one's
 * failure is not taken as the new connection's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImWebSocketClientTest {

    @Test
    public void closedSocketsFailureLeavesTheNewConnectionOpening() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppUtil.setApplication(app);
        ConfigStorage.init(app);
        AssistSettings.setPrivacyAuthorized(true);
        // The server takes connections and never answers, so each handshake stays open.
        ServerSocket server = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
        // The accept timeout of 3000 ms turns a client that never connects into a
        // SocketTimeoutException instead of a hung test.
        server.setSoTimeout(3000);
        // The client reads its server address from this setting, so it connects to the local port
        // chosen above.
        ConfigStorage.putString("url_blc", UrlAddresses.LOCAL_SERVER, "http://127.0.0.1:" + server.getLocalPort());
        final List<String> events = new ArrayList<>();
        // Collects the listener's connected and disconnected calls; data is ignored.
        ImWebSocketClient client = new ImWebSocketClient(Looper.getMainLooper(), new ImWebSocketClient.ConnectListener() {
            @Override
            public void onConnected() {
                events.add("connected");
            }

            @Override
            public void onDisconnected() {
                events.add("disconnected");
            }

            @Override
            public void onData(byte[] data) {
            }
        });
        try {
            client.connect();
            // Blocks until the client's connection arrives, so the first socket really reached the
            // server before it is closed.
            server.accept();
            client.closeSocket$inputmethod();
            client.connect();
            server.accept();
            // The closed socket's failure comes meanwhile.
            Thread.sleep(1000);
            // The wait runs in real time while the first socket's failure is handled off the main
            // thread; idling then runs any main-looper work that failure posted.
            shadowOf(Looper.getMainLooper()).idle();

            // "[]" means the listener got no calls at all.
            assertEquals("[]", events.toString());
        } finally {
            client.closeSocket$inputmethod();
            server.close();
            ConfigStorage.remove("url_blc", UrlAddresses.LOCAL_SERVER);
        }
    }
}
