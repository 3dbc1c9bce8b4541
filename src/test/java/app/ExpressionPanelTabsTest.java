/*
 * Builds an expression panel on its own, outside a started keyboard, and checks which page its
 * visible pager shows. Each bundle service it may look up is published in FIGI's bundle context as
 * a dynamic proxy that answers every call with a zero, false or null default, and this is done
 * before the panel is constructed. Key actions go to a listener that records their codes, and a
 * theme proxy fixes the panel at 1080 by 800. The test then asserts the emoji pager at start, the
 * emoticon pager and remembered tab after tab 1 is clicked, and key -9993 after menu item 2.
 */
package app;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.expression.ExpressionConstants;
import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.input.manager.IImeModeManager;
import com.iflytek.inputmethod.input.process.OnKeyActionListener;
import com.iflytek.inputmethod.keyboard.normal.fragments.express.IExpressModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The expression panel opened from the toolbar shows the emoji tab, the emoticon tab shows the
 * emoticon page and is remembered as the last clicked tab, and the header's close item returns
 * to the keyboard.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpressionPanelTabsTest {

    /**
     * Gives the value a stub returns for a method's return type: zero for boolean, int, long and
     * float, and null for every other type, including void and object returns.
     */
    private static Object defaultValue(Class<?> type) {
        if (type == boolean.class) return Boolean.FALSE;
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        if (type == float.class) return 0f;
        return null;
    }

    /**
     * The cast to T is unchecked: the caller's target type must be the one interface passed in, or
     * the assignment fails with a ClassCastException.
     */
    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<?> type, java.lang.reflect.InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(ExpressionPanelTabsTest.class.getClassLoader(), new Class<?>[]{type}, handler);
    }

    /** The adapter of the pager whose page is visible inside the container. */
    private static PagerAdapter shownPager(View view, ViewGroup container) {
        // Depth-first in child order; the first pager whose own visibility and every ancestor's
        // below the container are VISIBLE wins. The container itself is not checked, and
        // getVisibility is read rather than isShown, so the panel needs no window.
        if (view instanceof ViewPager) {
            for (View v = view; v != null && v != container; v = (View) v.getParent()) {
                if (v.getVisibility() != View.VISIBLE) {
                    // Only this pager is ruled out: the caller's loop goes on to its later
                    // siblings.
                    return null;
                }
            }
            return ((ViewPager) view).getAdapter();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                PagerAdapter found = shownPager(group.getChildAt(i), container);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void tabsSwitchPagesAndCloseReturnsToKeyboard() {
        Context context = RuntimeEnvironment.getApplication();
        // With bundle install delayed, the FIGI context exists for publishing services without
        // installing bundles.
        FIGI.App.attachBaseContext(RuntimeEnvironment.getApplication(), new com.iflytek.figi.Config().setBundleInstallDelay(true));
        IExpressModel model = new ExpressModelImpl();
        // The panel is built for the toolbar entrance, which the first assertion expects to open
        // on the emoji tab.
        model.setExpressionEntrance(ExpressionConstants.ExpressionEntrance.toolbar_expression);
        FIGI.getBundleContext().publishService(IExpressModel.class.getName(), model);
        FIGI.getBundleContext().publishService(IImeModeManager.class.getName(),
                proxy(IImeModeManager.class, (p, m, a) -> defaultValue(m.getReturnType())));
        FIGI.getBundleContext().publishService(com.iflytek.inputmethod.depend.guide.IGuideManager.class.getName(),
                proxy(com.iflytek.inputmethod.depend.guide.IGuideManager.class, (p, m, a) -> defaultValue(m.getReturnType())));
        InputData inputData = proxy(InputData.class, (p, m, a) -> defaultValue(m.getReturnType()));
        List<Integer> keyCodes = new ArrayList<>();
        OnKeyActionListener keys = new OnKeyActionListener() {
            @Override
            public boolean onKeyAction(KeyAction action) {
                keyCodes.add(action.getCode());
                return true;
            }
        };
        // Only the width, height and bezel-less manager calls get real answers; the nested proxy
        // answers every call with the same defaults.
        ThemeCallback theme = proxy(ThemeCallback.class, (p, m, a) -> {
            if (m.getName().equals("getPanelWidth")) return 1080;
            if (m.getName().equals("getPanelHeight")) return 800;
            if (m.getName().equals("getBezelLessManager")) {
                return proxy(com.iflytek.inputmethod.depend.input.view.IBezelLessManager.class,
                        (p2, m2, a2) -> defaultValue(m2.getReturnType()));
            }
            return defaultValue(m.getReturnType());
        });

        ExpressionPanel panel = new ExpressionPanel(context, keys, inputData, null, null, null, null, null);
        panel.setThemeCallback(theme);
        ViewGroup container = panel.getContainer2();
        assertNotNull(container);
        // Passing the container as both the search root and the stopping point limits the
        // visibility walk to views inside the panel.
        assertTrue("opens on the emoji tab", shownPager(container, container) instanceof EmojiGroupPagerAdapter);

        assertTrue(panel.onTabClick(1, 1, null, false));
        assertTrue("the emoticon tab shows the emoticon page",
                shownPager(container, container) instanceof EmoticonViewAdapter);
        // A default of -1 tells an absent key apart from a stored tab 0, so the value 1 can only
        // come from the click.
        assertEquals(1, RunConfig.getInt("key_memory_tab_by_click", -1));

        // The MenuItem's fields are not set, so only the id 2 picks the close item.
        panel.onMenuItemClick(2, new MenuItem());
        assertTrue("closing goes back to the keyboard", keyCodes.contains(-9993));
    }
}
