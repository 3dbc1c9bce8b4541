/*
 * Checks the delete-association guide against a bundle context filled with proxy services. The
 * input view returns an anchor only for id 1232, the key processor collects the listeners the
 * guide registers, and the popup manager records every window it is asked to show. After init,
 * each press is dispatched to a copy of the collected listeners. The test then counts the recorded
 * windows to see the bubble appear once and not a second time.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.figi.FIGI;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.common.view.popup.IPopupManager;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.input.mode.InputMode;
import com.iflytek.inputmethod.input.process.KeyActionProcessor;
import com.iflytek.inputmethod.input.process.OnKeyActionListener;
import com.iflytek.inputmethod.input.view.control.interfaces.IComposingViewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The delete-association bubble: started with the guide manager, it shows over the visible key
 * 1232 when the cursor key (-1007) is pressed and its conditions pass, and not again while the
 * bubble it showed is still held.
 */
@RunWith(RobolectricTestRunner.class)
public class DelAssociationPopGuideTest {

    /** A stand-in of the given interface: the named answers, else false / 0 / null. */
    @SuppressWarnings("unchecked")
    private static <T> T fake(Class<T> type, Object... answers) {
        // Each call is matched by method name against the name/answer pairs. A Handler answer is
        // run with the call's arguments, and any other answer is returned as is. For example, the
        // pair ("getInputWidth", 1080) makes getInputWidth() return 1080 whatever its arguments.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // Pairs are scanned from the start and the first matching name wins, so a name listed
            // twice never reaches its second answer.
            for (int i = 0; i < answers.length; i += 2) {
                if (method.getName().equals(answers[i])) {
                    Object answer = answers[i + 1];
                    return answer instanceof Handler ? ((Handler) answer).handle(args) : answer;
                }
            }
            // Unmatched methods with a primitive return get that type's zero, because a null there
            // would fail when the proxy unboxes it. Object and void returns get null.
            Class<?> r = method.getReturnType();
            if (r == boolean.class) return false;
            if (r == int.class) return 0;
            if (r == long.class) return 0L;
            if (r == float.class) return 0f;
            return null;
        });
    }

    /**
     * Lets an answer compute its value from the arguments of each call instead of being fixed.
     */
    private interface Handler {
        Object handle(Object[] args);
    }

    @Test
    public void cursorKeyShowsTheBubbleOnce() {
        // Filled when the guide calls addOnKeyActionListener during init, and read by pressKey.
        List<OnKeyActionListener> keyListeners = new ArrayList<>();
        List<PopupWindow> shown = new ArrayList<>();
        AnchorView anchor = new AnchorView(RuntimeEnvironment.getApplication());
        BundleContext context = FIGI.getBundleContext();
        // Only id 1232 yields the anchor and every other lookup gets null, so the bubble can only
        // be placed over that key.
        context.publishService(InputViewParams.class.getName(), fake(InputViewParams.class,
                "findVisibleViewById", (Handler) args -> (Integer) args[0] == 1232 ? anchor : null,
                "getInputWidth", 1080));
        // The trailing "? null : null" turns the boolean from add or remove into the null that a
        // void method returns.
        context.publishService(KeyActionProcessor.class.getName(), fake(KeyActionProcessor.class,
                "addOnKeyActionListener", (Handler) args -> keyListeners.add((OnKeyActionListener) args[0]) ? null : null,
                "removeOnKeyActionListener", (Handler) args -> keyListeners.remove(args[0]) ? null : null));
        // Every window passed to showAtLocation is recorded, so the list's size counts how often
        // the bubble was shown.
        context.publishService(IPopupManager.class.getName(), fake(IPopupManager.class,
                "showAtLocation", (Handler) args -> shown.add((PopupWindow) args[0])));
        context.publishService(InputMode.class.getName(), fake(InputMode.class));
        context.publishService(InputData.class.getName(), fake(InputData.class));
        context.publishService(IComposingViewManager.class.getName(), fake(IComposingViewManager.class));
        context.publishService(ImeCoreService.class.getName(), fake(ImeCoreService.class));
        // The shown flag is cleared and the setting is enabled so the guide's conditions hold on
        // the first press.
        RunConfig.setBoolean("key_del_association_pop_guide_shown", false);
        Settings.setCursorChangeAssociateEnable(true);

        GuideManagerImpl guideManager = new GuideManagerImpl();
        // init is what registers the key listener, so a press before it would reach no listener.
        guideManager.init(null);
        pressKey(keyListeners, -1007);

        assertEquals(1, shown.size());
        assertTrue(shown.get(0).getContentView() instanceof TextView);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.close_del_association_tip_pop),
                ((TextView) shown.get(0).getContentView()).getText().toString());

        // The bubble it holds keeps the guide from showing again.
        pressKey(keyListeners, -1007);
        assertEquals(1, shown.size());
    }

    private static void pressKey(List<OnKeyActionListener> listeners, int code) {
        // Iterating a copy lets a listener add or remove listeners during onKeyAction without a
        // ConcurrentModificationException.
        for (OnKeyActionListener listener : new ArrayList<>(listeners)) {
            // Each listener gets its own KeyAction with the given code, and 0 as the second
            // argument.
            KeyAction action = new KeyAction(code);
            listener.onKeyAction(action, 0);
        }
    }
}
