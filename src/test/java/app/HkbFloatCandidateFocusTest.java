package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.input.mode.InputMode;
import com.iflytek.inputmethod.input.process.OnKeyActionListener;
import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult;
import com.iflytek.inputmethod.smart.api.interfaces.ICandidateWord;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * On the floating hardware keyboard the candidate popup takes the engine's candidates, and once
 * its focus holds the keys, the keys move through them page by page and the focused one is chosen
 * in the decoder.
 */
@RunWith(RobolectricTestRunner.class)
public class HkbFloatCandidateFocusTest {

    private final List<Integer> chosen = new ArrayList<>();
    private final List<Integer> focused = new ArrayList<>();

    @Test
    public void keysMoveThroughThePopupCandidatesAndChooseOne() {
        ConfigStorage.init(RuntimeEnvironment.getApplication());
        FIGI.App.attachBaseContext(RuntimeEnvironment.getApplication(), new com.iflytek.figi.Config().setBundleInstallDelay(true));
        FIGI.getBundleContext().publishService(SmartDecode.class.getName(), Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{SmartDecode.class}, (p, m, args) -> {
                    if ("inputText".equals(m.getName())) {
                        chosen.add((Integer) args[1]);
                    }
                    if ("focusCandidateWord".equals(m.getName())) {
                        focused.add((Integer) args[0]);
                    }
                    return defaultValue(m.getReturnType());
                }));
        InputData inputData = proxy(InputData.class, "getDecodeResult", proxy(DecodeResult.class, null, null));
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout host = new FrameLayout(activity);
        activity.setContentView(host);

        HkbFloatCandidateController popup = new HkbFloatCandidateController(activity,
                proxy(OnKeyActionListener.class, null, null), inputData, proxy(InputMode.class, null, null),
                proxy(InputViewParams.class, null, null), proxy(HkbCandidateCallback.class, null, null));
        popup.showAtRatio(host, new float[]{0.5f, 0.5f});
        InputFocusManager focusService = new InputFocusManager();
        // As ImeManager2 does: the key dispatcher is the focus service's input controller.
        InputKeyDispatcher dispatcher = new InputKeyDispatcher(RuntimeEnvironment.getApplication(),
                FIGI.getBundleContext(), null, null);
        dispatcher.setSmartDecodeService((SmartDecode) FIGI.getBundleContext().getServiceSync(SmartDecode.class.getName()));
        focusService.setInputController(dispatcher);
        focusService.requestFocus(popup.getInputFocus());

        assertTrue(popup.isShowing());
        assertEquals(7, focusService.getCandidateCount());
        assertTrue(focusService.moveFocus(1, 2));
        assertEquals(1, focusService.getFocusIndex());
        assertTrue(focusService.moveFocusDown());
        assertEquals(5, focusService.getFocusIndex());
        // The decoder hears of each focus move.
        assertEquals(5, (int) focused.get(focused.size() - 1));
        assertTrue(focusService.commitFocusedCandidate());
        assertEquals(Collections.singletonList(5), chosen);

        popup.dismiss();
        assertEquals(0, focusService.getCandidateCount());
    }

    /** Seven candidates "w0".."w6" for a decode result; defaults for everything else. */
    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, String method, Object answer) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
            if (m.getName().equals(method)) {
                return answer;
            }
            if (type == DecodeResult.class && "getCandidateWordCount".equals(m.getName())) {
                return 7;
            }
            if (type == DecodeResult.class && "getCandidateWord".equals(m.getName())) {
                return proxy(ICandidateWord.class, "getWord", "w" + args[0]);
            }
            return defaultValue(m.getReturnType());
        });
    }

    private static Object defaultValue(Class<?> r) {
        if (r == boolean.class) {
            return false;
        } else if (r == int.class) {
            return 0;
        } else if (r == long.class) {
            return 0L;
        } else if (r == float.class) {
            return 0f;
        }
        return null;
    }
}
