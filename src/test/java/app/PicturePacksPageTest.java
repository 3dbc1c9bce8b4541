/*
 * Builds the picture page over dynamic proxies that stand in for the emoji loader, input data,
 * core service, callbacks and panel handler, and then checks the page's pager. The emoji proxy
 * answers loadEmojiList synchronously: it pushes three packs, one id repeated, into the listener
 * it gets as second argument, then reports the load finished. The environment proxy hands out the
 * input data and core proxies, and the input data proxy hands out the emoji proxy. Every other
 * proxied method returns the zero of its return type. FIGI is attached before the page is
 * constructed, and the pager is read only after getView and onShow.
 */
package app;

import android.content.Context;
import android.support.v4.view.ViewPager;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.input.emoji.entities.EmojiConfigItem;
import com.iflytek.inputmethod.depend.main.services.IImeCore;
import com.iflytek.inputmethod.input.data.interfaces.IInputEmoji;
import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.depend.input.emoji.interfaces.OnEmojiOperationListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The picture page lists the downloaded packs once each, after its recent and hot entries, and
 * opens on the hot entry.
 */
@RunWith(RobolectricTestRunner.class)
public class PicturePacksPageTest {

    /**
     * Returning null from a proxy for a primitive return type throws NullPointerException on
     * unboxing, so boolean, int, long and float get their zero. Any other primitive, such as
     * double or char, would still get null.
     */
    private static Object defaultValue(Class<?> type) {
        if (type == boolean.class) return Boolean.FALSE;
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        if (type == float.class) return 0f;
        return null;
    }

    /**
     * This is an unchecked cast. The caller's T must be one of the types the proxy implements, or
     * the assignment fails with ClassCastException at the call site.
     */
    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<?>[] types, java.lang.reflect.InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(PicturePacksPageTest.class.getClassLoader(), types, handler);
    }

    private static EmojiConfigItem pack(String id) {
        EmojiConfigItem item = new EmojiConfigItem();
        item.setId(id);
        return item;
    }

    @Test
    public void packsFollowRecentAndHot() {
        Context context = RuntimeEnvironment.getApplication();
        FIGI.App.attachBaseContext(RuntimeEnvironment.getApplication(), new com.iflytek.figi.Config().setBundleInstallDelay(true));
        IInputEmoji emoji = proxy(new Class<?>[]{IInputEmoji.class}, (p, m, a) -> {
            if (m.getName().equals("loadEmojiList")) {
                OnEmojiOperationListener listener = (OnEmojiOperationListener) a[1];
                // The id cats appears twice. The expected count of 4 (recent, hot, cats, dogs)
                // holds only if the page lists the duplicate once.
                listener.onEmojiAdd(new ArrayList<>(Arrays.asList(pack("cats"), pack("dogs"), pack("cats"))));
                listener.onLoadFinish();
            }
            return defaultValue(m.getReturnType());
        });
        InputData inputData = proxy(new Class<?>[]{InputData.class},
                (p, m, a) -> m.getName().equals("getEmoji") ? emoji : defaultValue(m.getReturnType()));
        // The core implements both IImeCore and ImeCoreService, so a cast of getImeCoreService's
        // result to either type succeeds.
        Object core = proxy(new Class<?>[]{IImeCore.class, ImeCoreService.class}, (p, m, a) -> defaultValue(m.getReturnType()));
        ExpressionCallback environment = proxy(new Class<?>[]{ExpressionCallback.class}, (p, m, a) -> {
            if (m.getName().equals("getInputData")) return inputData;
            if (m.getName().equals("getImeCoreService")) return core;
            return defaultValue(m.getReturnType());
        });
        ThemeCallback theme = proxy(new Class<?>[]{ThemeCallback.class}, (p, m, a) -> defaultValue(m.getReturnType()));
        PanelHandler handler = proxy(new Class<?>[]{PanelHandler.class}, (p, m, a) -> {
            if (m.getName().equals("getTitle")) return "com.tencent.mobileqq";
            if (m.getName().equals("getWidth")) return 1080;
            if (m.getName().equals("getHeight")) return 800;
            return defaultValue(m.getReturnType());
        });

        // The page is built with all four proxies. getView is checked first, then onShow is
        // called, and only then is the pager inspected.
        GifController page = new GifController(context, environment, theme, handler);
        assertNotNull(page.getView());
        page.onShow();

        // The companion accessor reaches into the page for its ViewPager.
        ViewPager pager = GifController.Companion.getPager(page);
        assertNotNull(pager);
        // recent, hot, cats, dogs
        assertEquals(4, pager.getAdapter().getCount());
        // Index 0 holds recent, so index 1 is the hot entry the page must open on.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("expression_asset_hot_recommend", GifController.Companion.getCurrentTab(page));
    }
}
