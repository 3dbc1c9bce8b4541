package app;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.main.services.IImeCore;
import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.input.manager.ImeCoreService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The emoji panel opens on its first group and commits a tapped emoji to the editor. */
@RunWith(RobolectricTestRunner.class)
public class EmojiExpressionPanelTest {

    private static Object defaultValue(Class<?> type) {
        if (type == boolean.class) return Boolean.FALSE;
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        if (type == float.class) return 0f;
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<?>[] types, java.lang.reflect.InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(EmojiExpressionPanelTest.class.getClassLoader(), types, handler);
    }

    /** The grid of the page the pager shows (the child at its scroll position). */
    private static GridView findShownGrid(View view) {
        if (view instanceof android.support.v4.view.ViewPager) {
            ViewGroup pager = (ViewGroup) view;
            for (int i = 0; i < pager.getChildCount(); i++) {
                View child = pager.getChildAt(i);
                if (child instanceof GridView && child.getLeft() == pager.getScrollX()
                        && ((GridView) child).getAdapter().getCount() > 0) {
                    return (GridView) child;
                }
            }
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                GridView found = findShownGrid(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void tappedEmojiIsCommitted() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FIGI.App.attachBaseContext(RuntimeEnvironment.getApplication(), new com.iflytek.figi.Config().setBundleInstallDelay(true));
        EmojiNotStickerData emojis = new EmojiNotStickerData(context);
        ServiceLocator.register(context, "data_service", proxy(new Class<?>[]{ImeDataService.class},
                (p, m, a) -> m.getName().equals("getEmojiNotSticker") ? emojis : defaultValue(m.getReturnType())));
        InputData inputData = proxy(new Class<?>[]{InputData.class},
                (p, m, a) -> m.getName().equals("getEmojiNotSticker") ? emojis : defaultValue(m.getReturnType()));
        List<String> committed = new ArrayList<>();
        Object core = proxy(new Class<?>[]{IImeCore.class, ImeCoreService.class}, (p, m, a) -> {
            if (m.getName().equals("commitText") && a != null && a.length == 1) {
                committed.add(String.valueOf(a[0]));
                return Boolean.TRUE;
            }
            return defaultValue(m.getReturnType());
        });
        ExpressionCallback environment = proxy(new Class<?>[]{ExpressionCallback.class}, (p, m, a) -> {
            if (m.getName().equals("getImeCoreService")) return core;
            if (m.getName().equals("getInputData")) return inputData;
            return defaultValue(m.getReturnType());
        });
        ThemeCallback theme = proxy(new Class<?>[]{ThemeCallback.class}, (p, m, a) -> defaultValue(m.getReturnType()));
        PanelHandler handler = proxy(new Class<?>[]{PanelHandler.class}, (p, m, a) -> defaultValue(m.getReturnType()));

        EmojiExpressionPanel panel = new EmojiExpressionPanel(context, environment, theme, handler);
        View root = panel.getView();
        // The pager makes its pages only while attached to a window.
        org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get().setContentView(root);
        panel.onShow();
        GridView grid = null;
        for (int i = 0; i < 200 && grid == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 800);
            grid = findShownGrid(root);
        }
        assertNotNull("the first emoji group is shown", grid);

        grid.performItemClick(grid.getChildAt(0), 0, 0);

        assertEquals(1, committed.size());
        assertEquals("\uD83D\uDE00", committed.get(0));
        assertEquals("\uD83D\uDE00", emojis.getEmojis("emoji-historycolumn").get(0).getUnicode());
    }
}
