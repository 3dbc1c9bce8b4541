package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.protobuf.nano.MessageNano;
import com.iflytek.inputmethod.blc.pb.nano.GetResFileProtos;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A resource request goes to the server that the "operationblc" address setting names, and the
 * item it answers reaches the caller; an item whose time stamp the caller already has is reported
 * as unchanged (4).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceLoaderTest {

    private HttpServer server;
    private final AtomicReference<String> requestedType = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/operation", exchange -> {
            GetResFileProtos.ResFileRequest request = GetResFileProtos.ResFileRequest.parseFrom(exchange.getRequestBody().readAllBytes());
            requestedType.set(request.type);
            GetResFileProtos.ResItem item = new GetResFileProtos.ResItem();
            item.linkUrl = "http://127.0.0.1/res/79.zip";
            item.upTime = "20260101";
            GetResFileProtos.ResCategory category = new GetResFileProtos.ResCategory();
            category.res = new GetResFileProtos.ResItem[] {item};
            GetResFileProtos.ResFileResponse response = new GetResFileProtos.ResFileResponse();
            response.cat = new GetResFileProtos.ResCategory[] {category};
            byte[] body = MessageNano.toByteArray(response);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        ConfigStorage.init(RuntimeEnvironment.getApplication());
        UrlAddresses.setUrlForServer("operationblc", "http://127.0.0.1:" + server.getAddress().getPort() + "/operation");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static class Result implements DownloadResultListener2 {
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
        ResourceLoader.requestResFile(79, "20250101", 0, -1, result);
        idleUntil(result.value);

        assertEquals("79", requestedType.get());
        assertTrue(result.value.get() instanceof GetResFileProtos.ResItem);
        assertEquals("http://127.0.0.1/res/79.zip", ((GetResFileProtos.ResItem) result.value.get()).linkUrl);
    }

    @Test
    public void itemWithTheKnownTimeStampIsUnchanged() throws Exception {
        Result result = new Result();
        ResourceLoader.requestResFile(79, "20260101", 0, -1, result);
        idleUntil(result.value);

        assertEquals(4, result.value.get());
    }
}
