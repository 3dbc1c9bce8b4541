/*
 * Builds a real InputView inside a window root of a Robolectric activity, publishes dynamic-proxy
 * fakes in the bundle context for the services the handwriting view model looks up, and records
 * only the start and location calls the cloud pinyin manager fake receives. The view model
 * attaches its observer, the view joins the window, the main looper runs, and the calls from that
 * setup are cleared. After that, a window visibility change must give exactly one start, and a
 * later size change, once layout has run, exactly one location update.
 */
package app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.iflytek.figi.FIGI;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.input.hcr.HcrService;
import com.iflytek.inputmethod.input.mode.InputMode;
import com.iflytek.inputmethod.input.view.control.interfaces.IComposingPinyinCloudManager;
import com.iflytek.inputmethod.keyboard.normal.InputView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The keyboard shows in an editor: once the handwriting view model watches the input view, the
 * cloud pinyin popup starts with the view's window and follows the view when its size changes.
 */
@RunWith(RobolectricTestRunner.class)
public class HandwritingFollowsInputViewTest {

    /**
     * Wraps the handler in a JDK dynamic proxy implementing only the given interface, so every
     * call on the result goes to the handler; the cast is unchecked.
     */
    @SuppressWarnings("unchecked")
    private static <T> T fake(Class<T> type, InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler);
    }

    /**
     * Answers proxied calls with a neutral value: false or zero for boolean, int, long and float
     * returns, since a null returned for a primitive return type cannot be unboxed; any other
     * return type gets null.
     */
    private static Object none(Class<?> r) {
        if (r == boolean.class) return false;
        if (r == int.class) return 0;
        if (r == long.class) return 0L;
        if (r == float.class) return 0f;
        return null;
    }

    @Test
    public void cloudPinyinPopupStartsWithTheViewAndFollowsItsSize() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.getWindowManager().addView(root, new WindowManager.LayoutParams());
        InputView inputView = new InputView(activity);
        FrameLayout content = new FrameLayout(activity);
        content.setId(R.id.input_content_linearlayout);
        // The content child starts at 300 by 120, so the later height of 200 is a real size change
        // for the observer to see.
        inputView.addView(content, new FrameLayout.LayoutParams(300, 120));

        List<String> cloudCalls = new ArrayList<>();
        BundleContext context = FIGI.getBundleContext();
        context.publishService(InputMode.class.getName(), fake(InputMode.class, (p, m, a) -> none(m.getReturnType())));
        // The input-view parameters fake hands back the real inputView, so the view model observes
        // this view and no other.
        context.publishService(InputViewParams.class.getName(), fake(InputViewParams.class,
                (p, m, a) -> "getInputView".equals(m.getName()) ? inputView : none(m.getReturnType())));
        context.publishService(HcrService.class.getName(), fake(HcrService.class, (p, m, a) -> none(m.getReturnType())));
        context.publishService(IComposingPinyinCloudManager.class.getName(),
                fake(IComposingPinyinCloudManager.class, (p, m, a) -> {
                    // Only these two method names are recorded, so the assertions check both the
                    // order and the count of the calls that matter.
                    if ("onInputViewStarted".equals(m.getName()) || "updateLocation".equals(m.getName())) {
                        cloudCalls.add(m.getName());
                    }
                    return none(m.getReturnType());
                }));

        HcrViewModel viewModel = new HcrViewModel();
        viewModel.attachObserver();
        root.addView(inputView);
        // Running posted main-thread work settles the attach, and clearing the list afterwards
        // keeps setup calls out of the assertions.
        ShadowLooper.idleMainLooper();
        cloudCalls.clear();

        // Dispatched synchronously, so the start is checked without idling the looper.
        inputView.dispatchWindowVisibilityChanged(View.VISIBLE);
        assertEquals("[onInputViewStarted]", cloudCalls.toString());

        // Raising the height from 120 to 200 and requesting layout, then idling, runs one layout
        // pass, which should give one location update.
        content.getLayoutParams().height = 200;
        content.requestLayout();
        ShadowLooper.idleMainLooper();
        assertEquals("[onInputViewStarted, updateLocation]", cloudCalls.toString());
        // Detaching keeps the observer from outliving this test.
        viewModel.detachObserver();
    }
}
