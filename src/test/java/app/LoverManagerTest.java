package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.iflytek.inputmethod.common.util.AppUtil;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.lovers.entities.LoverInfo;
import com.iflytek.inputmethod.lovers.server.LoverMessageServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

/**
 * With the setting that points the server keys at one server, the lover requests reach the lover
 * server on this machine: a lover added there comes back from the relation query.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoverManagerTest {

    @Test
    public void addedLoverComesBackFromTheServerTheSettingNames() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppUtil.setApplication(app);
        ConfigStorage.init(app);
        AssistSettings.setUserId("me");
        RunConfig.setUserLogin(true);
        LoverMessageServer server = new LoverMessageServer(0);
        server.start();
        ConfigStorage.putString("url_blc", UrlAddresses.LOCAL_SERVER, "http://127.0.0.1:" + server.getPort());
        try {
            LoverManager manager = new LoverManager();
            final CountDownLatch added = new CountDownLatch(1);
            final AtomicReference<String> addCode = new AtomicReference<>();
            manager.addLover("you", "You", "", 1234L, (info, code) -> {
                addCode.set(code);
                added.countDown();
                return Unit.INSTANCE;
            });
            assertTrue(await(added));
            assertEquals("000000", addCode.get());

            final CountDownLatch queried = new CountDownLatch(1);
            final AtomicReference<LoverInfo> lover = new AtomicReference<>();
            manager.queryLover(false, (info, ok) -> {
                lover.set(info);
                queried.countDown();
                return Unit.INSTANCE;
            });
            assertTrue(await(queried));
            assertEquals("you", lover.get().getLoverId());
            assertEquals(1234L, lover.get().getCreateTemp());
        } finally {
            ConfigStorage.remove("url_blc", UrlAddresses.LOCAL_SERVER);
            server.stop();
        }
    }

    /** The answers come on the main thread, so its queue is run while waiting. */
    private static boolean await(CountDownLatch latch) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (latch.getCount() > 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            latch.await(20, TimeUnit.MILLISECONDS);
        }
        return latch.getCount() == 0;
    }
}
