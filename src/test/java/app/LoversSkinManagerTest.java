package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.main.services.IImeCore;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.depend.main.services.IMainProcess;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A partner's skin that is already in use is kept, and its success told, only until its expiry
 * time; an expired record is dropped without a word.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoversSkinManagerTest {

    private final List<String> calls = new ArrayList<>();

    private Object service(Class<?> type, Application app) {
        return Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {type}, (p, m, args) -> {
            calls.add(m.getName());
            if (m.getName().equals("getContext")) {
                return app;
            }
            return m.getReturnType() == boolean.class ? false : m.getReturnType() == int.class ? 0 : null;
        });
    }

    @Test
    public void currentPartnerSkinIsKeptOnlyUntilItsExpiry() {
        Application app = RuntimeEnvironment.getApplication();
        ConfigStorage.init(app);
        FIGI.App.attachBaseContext(app, new com.iflytek.figi.Config().setBundleInstallDelay(true));
        FIGI.getBundleContext().publishService(IMainProcess.class.getName(), service(IMainProcess.class, app));
        FIGI.getBundleContext().publishService(IImeCore.class.getName(), service(IImeCore.class, app));
        FIGI.getBundleContext().publishService(IImeShow.class.getName(), service(IImeShow.class, app));
        RunConfig.setCurrentSkinId("lover-skin");

        RunConfig.setLoversLastAutoDownloadSkinId("lover-skin");
        RunConfig.setLoversLastAutoDownloadSkinTimeout(System.currentTimeMillis() + 60_000L);
        LoversSkinManager inTime = new LoversSkinManager();
        inTime.start();
        inTime.stop();
        assertTrue(calls.contains("showDialog"));
        assertEquals("", RunConfig.getLoversLastAutoDownloadSkinId());

        calls.clear();
        RunConfig.setLoversLastAutoDownloadSkinId("lover-skin");
        RunConfig.setLoversLastAutoDownloadSkinTimeout(System.currentTimeMillis() - 1_000L);
        LoversSkinManager expired = new LoversSkinManager();
        expired.start();
        expired.stop();
        assertTrue(!calls.contains("showDialog"));
        assertEquals("", RunConfig.getLoversLastAutoDownloadSkinId());
        assertEquals(0L, RunConfig.getLoversLastAutoDownloadSkinTimeout());
    }
}
