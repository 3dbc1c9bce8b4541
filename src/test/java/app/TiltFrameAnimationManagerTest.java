/*
 * Drives TiltFrameAnimationManager with a 20-frame DynamicFrameDrawable as the keyboard's layout
 * background and checks how tilt readings move its frame. After onFinish the frame rests at index
 * 10. Once the input view has started and 300 ms of main-looper time have passed, a reading of -3
 * degrees after a zero reading moves it down by one or two frames. Hiding the window puts it back
 * at 10.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.input.animation.carousel.drawable.DynamicFrameDrawable;
import com.iflytek.inputmethod.input.animation.carousel.drawable.DynamicFrameImageLoader;
import com.iflytek.inputmethod.input.mode.InputMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TiltFrameAnimationManagerTest {

    @SuppressWarnings("unchecked")
    private static <T> T answering(Class<T> type, final Object layoutBackground) {
        // Proxies any interface: getLayoutBackground returns the given object, methods returning
        // boolean, int, long or float return that type's zero, and every other method returns
        // null.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> {
                    if (method.getName().equals("getLayoutBackground")) {
                        return layoutBackground;
                    }
                    Class<?> r = method.getReturnType();
                    if (r == boolean.class) {
                        return false;
                    }
                    if (r == int.class) {
                        return 0;
                    }
                    if (r == long.class) {
                        return 0L;
                    }
                    if (r == float.class) {
                        return 0f;
                    }
                    return null;
                });
    }

    @Test
    public void tiltingMovesTheBackgroundFramesAwayFromTheMiddleStepByStep() {
        Context context = RuntimeEnvironment.application;
        List<DynamicFrameImageLoader.Entry> entries = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            entries.add(new DynamicFrameImageLoader.Entry(null, false));
        }
        // Twenty entries with no image; the resting index 10 asserted below is half of 20.
        DynamicFrameDrawable background = new DynamicFrameDrawable(context, entries, 1f, 0, 0, 1, Integer.MAX_VALUE);

        TiltFrameAnimationManager manager = new TiltFrameAnimationManager(context);
        manager.setInputViewManager(answering(InputViewParams.class, background));
        manager.setInputMode(answering(InputMode.class, null));
        manager.onFinish();
        assertEquals(10, background.getCurrentIndex());

        manager.onStartInputView(false);
        // Advances the main looper's clock by 300 ms, so work posted by the start of the input
        // view runs before the tilt readings.
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);

        TiltListener listener = new TiltListener(manager);
        // A zero reading first, so the next reading lies 3 degrees from it.
        listener.onOrientationChanged(0f, 0f);
        // 3 degrees is two 1.5-degree steps; one reading moves the frame at most two steps.
        listener.onOrientationChanged(-3f, 0f);
        int index = background.getCurrentIndex();
        // Both 8 and 9 are accepted: a move of at most two steps down from 10 for a negative
        // angle.
        assertTrue("frame " + index, index == 8 || index == 9);

        manager.onWindowHidden();
        // Hiding the window returns the frame to the middle index.
        assertEquals(10, background.getCurrentIndex());
    }
}
