/*
 * Builds a LayoutCacheQueue on a two-level proxy skin service. Its resources only record each
 * loadLayout descriptor, so nothing loads by itself, and the test feeds results back by calling
 * onFinish. The listener records each delivered area and code. Both tests finish loads out of
 * request order and check that a result is held until every earlier request has finished. The
 * recording lists are instance fields, so JUnit's new instance per test starts each test with
 * empty lists.
 */
package app;

import android.content.Context;

import com.iflytek.inputmethod.newlayout.InputSkinService;
import com.iflytek.inputmethod.service.data.entity.ResData;
import com.iflytek.inputmethod.service.data.interfaces.OnLayoutLoadFinishListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Keyboard panels asked for in a row reach the keyboard in the order they were asked for, even
 * when the skin builds a later one first.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutCacheQueueTest {

    /**
     * Holds the descriptors in the order the queue passed them to loadLayout.
     */
    private final List<LayoutDescriptor> requested = new ArrayList<>();
    private final List<LayoutArea> delivered = new ArrayList<>();
    private final List<Integer> deliveredSkinIds = new ArrayList<>();

    /** The skin service's resources as the queue sees them: each panel load is noted, not run. */
    private InputSkinService skinService() {
        // Every method returns null, and only loadLayout records its descriptor argument.
        final InputResources resources = (InputResources) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{InputResources.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("loadLayout")) {
                        requested.add((LayoutDescriptor) args[0]);
                    }
                    return null;
                });
        // The outer proxy returns the recording resources for getResources and null for any other
        // method.
        return (InputSkinService) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{InputSkinService.class},
                (proxy, method, args) -> method.getName().equals("getResources") ? resources : null);
    }

    /**
     * The listener's first argument is recorded as the skin id, which lets the test check that the
     * onFinish code is passed through.
     */
    private final OnLayoutLoadFinishListener<LayoutArea> keyboard = (code, descriptor, data, resData) -> {
        delivered.add(data);
        deliveredSkinIds.add(code);
    };

    /**
     * Each panel gets the given skin id and its own new ResData.
     */
    private static LayoutArea panel(Context context, int skinId) {
        LayoutArea area = new LayoutArea(context, 360);
        area.setSkinId(skinId);
        area.setResData(new ResData());
        return area;
    }

    @Test
    public void laterPanelWaitsForEarlierOne() {
        Context context = RuntimeEnvironment.getApplication();
        LayoutCacheQueue queue = new LayoutCacheQueue(true, skinService(), keyboard);
        // The descriptors differ only in their third argument: main uses 0, second uses 1 << 8 =
        // 256, and in the next test third uses 2 << 8 = 512.
        LayoutDescriptor main = new LayoutDescriptor(0, 0, 0, 0, false);
        LayoutDescriptor second = new LayoutDescriptor(0, 0, 1 << 8, 0, false);

        queue.requestLayout(main);
        queue.requestLayout(second);
        // Both requests reach loadLayout at once, before either has finished.
        assertEquals(2, requested.size());

        LayoutArea secondArea = panel(context, 7);
        LayoutArea mainArea = panel(context, 7);
        // Second finishes first and is held back because main is still pending.
        queue.onFinish(7, second, secondArea, secondArea.getResData());
        assertTrue(delivered.isEmpty());

        // Main's finish releases both panels in request order: main first, then the held second.
        queue.onFinish(7, main, mainArea, mainArea.getResData());
        assertEquals(2, delivered.size());
        assertSame(mainArea, delivered.get(0));
        assertSame(secondArea, delivered.get(1));
        // The code 7 given to onFinish reaches the listener unchanged.
        assertEquals(Integer.valueOf(7), deliveredSkinIds.get(0));
    }

    @Test
    public void panelAskedForAgainWaitsForItsNewLoad() {
        Context context = RuntimeEnvironment.getApplication();
        LayoutCacheQueue queue = new LayoutCacheQueue(true, skinService(), keyboard);
        LayoutDescriptor main = new LayoutDescriptor(0, 0, 0, 0, false);
        LayoutDescriptor second = new LayoutDescriptor(0, 0, 1 << 8, 0, false);
        LayoutDescriptor third = new LayoutDescriptor(0, 0, 2 << 8, 0, false);
        queue.requestLayout(main);
        queue.requestLayout(second);
        LayoutArea oldSecond = panel(context, 7);
        // This first round finishes in order and delivers both panels; the list is then cleared,
        // so only the second round is counted.
        queue.onFinish(7, main, panel(context, 7), new ResData());
        queue.onFinish(7, second, oldSecond, oldSecond.getResData());
        delivered.clear();

        // Second is requested again after its earlier load finished, so that old result does not
        // let third through.
        queue.requestLayout(second);
        queue.requestLayout(third);
        LayoutArea thirdArea = panel(context, 7);
        queue.onFinish(7, third, thirdArea, thirdArea.getResData());
        assertTrue(delivered.isEmpty());

        LayoutArea newSecond = panel(context, 7);
        // The new load of second releases it and the held third, and the delivered area is
        // newSecond rather than oldSecond.
        queue.onFinish(7, second, newSecond, newSecond.getResData());
        assertEquals(2, delivered.size());
        assertSame(newSecond, delivered.get(0));
        assertSame(thirdArea, delivered.get(1));
    }
}
