/*
 * Runs the effect-send counter inside a FIGI bundle context where IImeCore and IImeShow are
 * published as reflective proxies. The core proxy gives the listener a Robolectric activity as its
 * context. The show proxy counts calls to showSharePopupWindow in an AtomicInteger. A
 * LoverMessageListener built around a LoversQuickReply is then sent the same effect message five
 * times. Between sends the test reads the share count and the value RunConfig keeps under
 * lovers_effect_send_count.
 */
package app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.common.util.AppUtil;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.lovers.entities.MessageInfo;
import com.iflytek.inputmethod.depend.main.services.IImeCore;
import com.iflytek.inputmethod.depend.main.services.IImeShow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Each effect the user sends is counted; the fourth successful send offers the share window once,
 * and later sends neither count nor offer it again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoverEffectSendTest {

    @Test
    public void fourthSentEffectOffersSharingOnce() {
        // The application goes to AppUtil and is attached to FIGI before FIGI.getBundleContext is
        // used, so both proxies are published into the context this attach sets up.
        Application app = RuntimeEnvironment.getApplication();
        AppUtil.setApplication(app);
        FIGI.App.attachBaseContext(app, new com.iflytek.figi.Config().setBundleInstallDelay(true));
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final AtomicInteger shares = new AtomicInteger();
        // IImeCore calls other than getContext get the zero or null that none picks for their
        // return type, so methods returning boolean, int, long or float get a value the proxy can
        // unbox instead of null.
        FIGI.getBundleContext().publishService(IImeCore.class.getName(), Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{IImeCore.class}, (proxy, method, args) ->
                        method.getName().equals("getContext") ? (Context) activity : none(method.getReturnType())));
        FIGI.getBundleContext().publishService(IImeShow.class.getName(), Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{IImeShow.class}, (proxy, method, args) -> {
                    // Only showSharePopupWindow is counted; every other IImeShow call is answered
                    // by none and leaves the counter alone.
                    if (method.getName().equals("showSharePopupWindow")) {
                        shares.incrementAndGet();
                    }
                    return none(method.getReturnType());
                }));
        LoversQuickReply reply = new LoversQuickReply();
        LoverMessageListener listener = new LoverMessageListener(reply);
        MessageInfo effect = new MessageInfo();
        effect.setMsgType(3);
        effect.setContent("effect_xiang_ni");

        // The first three sends leave the counter at 0. The fourth raises it to 1, and the fifth
        // leaves it at 1.
        for (int i = 0; i < 3; i++) {
            listener.onSendMessage(0, effect);
        }
        assertEquals(0, shares.get());
        listener.onSendMessage(0, effect);
        assertEquals(1, shares.get());
        listener.onSendMessage(0, effect);
        assertEquals(1, shares.get());
        // The stored count stays at 4 after five sends, so the send after the offer is not
        // counted.
        assertEquals(4, RunConfig.getInt("lovers_effect_send_count", 0));
    }

    /**
     * Picks what a proxy returns for an unhandled method: Boolean.FALSE, 0, 0L or 0f for boolean,
     * int, long and float, and null otherwise. A proxy that returned null for one of those
     * primitives would throw NullPointerException on unboxing.
     */
    private static Object none(Class<?> type) {
        if (type == boolean.class) {
            return Boolean.FALSE;
        }
        if (type == int.class) {
            return 0;
        }
        if (type == long.class) {
            return 0L;
        }
        if (type == float.class) {
            return 0f;
        }
        return null;
    }
}
