package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.provider.Settings;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.input.process.OnKeyActionListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The OEM consent gate on keys: without the user's consent a listed key (-2) is held back and the
 * consent dialog is shown over the keyboard; agreeing stores the consent and the held key goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class OemConsentKeyGateTest {

    /** The zero value of a return type; an interface gets a stand-in answering zero values. */
    private static Object none(Class<?> r) {
        if (r == boolean.class) return false;
        if (r == int.class) return 0;
        if (r == long.class) return 0L;
        if (r == float.class) return 0f;
        if (r.isInterface()) {
            return Proxy.newProxyInstance(r.getClassLoader(), new Class<?>[]{r}, (p, m, a) -> none(m.getReturnType()));
        }
        return null;
    }

    @Test
    public void listedKeyWaitsForConsentAndGoesOnAfterIt() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        ConfigStorage.init(app);
        FIGI.App.attachBaseContext(app, new com.iflytek.figi.Config().setBundleInstallDelay(true));
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.DEVICE_PROVISIONED, 0);
        AssistSettings.setOemUserAgreePrivacy(false);
        Context window = Robolectric.buildActivity(android.app.Activity.class).setup().get();

        List<Dialog> shown = new ArrayList<>();
        InputKeyDispatcher dispatcher = new InputKeyDispatcher(app, FIGI.getBundleContext(), null, null);
        dispatcher.setImeCoreService((ImeCoreService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ImeCoreService.class}, (p, m, a) -> {
                    if ("getContext".equals(m.getName())) return window;
                    return none(m.getReturnType());
                }));
        dispatcher.setImeShowService((IImeShow) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IImeShow.class}, (p, m, a) -> {
                    if ("showDialog".equals(m.getName())) {
                        ((Dialog) a[0]).show();
                        shown.add((Dialog) a[0]);
                        return true;
                    }
                    return m.getReturnType() == boolean.class ? (Object) false : null;
                }));
        List<Integer> reached = new ArrayList<>();
        dispatcher.addOnKeyActionListener(new OnKeyActionListener() {
            @Override
            public boolean onKeyAction(KeyAction keyAction, int inputType) {
                reached.add(keyAction.getKeyCode());
                return true;
            }
        });
        KeyActionServiceImpl keys = new KeyActionServiceImpl();
        keys.setInputController(dispatcher);

        assertTrue(keys.onKeyAction(0, -2, 0, null, null));
        assertEquals(1, shown.size());
        assertTrue(reached.isEmpty());

        shown.get(0).findViewById(ResourceIds3.IdResources.positive_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(AssistSettings.isOemUserAgreePrivacy());
        assertEquals("[-2]", reached.toString());
    }
}
