package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.input.mode.InputMode;
import com.iflytek.inputmethod.input.process.OnKeyActionListener;
import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult;
import com.iflytek.inputmethod.smart.api.interfaces.ICandidateWord;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecodeInner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * On the floating hardware keyboard the candidate popup takes the engine's candidates, and once
 * its focus holds the keys, the keys move through them page by page and the focused one is chosen
 * in the decoder. From the start, the hardware keyboard's arrow keys do that
 * while candidates show, and move the editor's cursor while none do.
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
                    if ("chooseCandidateWord".equals(m.getName())) {
                        chosen.add((Integer) args[0]);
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

    /**
     * After n i and the centre key, the association on "ni" shows (a, b ... f, go): right moves the
     * focus one on, down a page (to the sixth), right again, and the centre key chooses go in the
     * engine, whose association (ne) follows; with no candidates the arrows move the cursor.
     */
    @Test
    public void hardwareArrowKeysMoveThroughTheCandidatesOrTheCursor() {
        StartedIme.attachHardwareKeyboard();
        StartedIme started = StartedIme.start();
        // The editor in a focused window, so that the keys sent to it reach it.
        ActivityController<Activity> window = Robolectric.buildActivity(Activity.class).setup();
        window.get().setContentView(started.editor);
        window.windowFocusChanged(true);
        started.editor.requestFocus();
        SmartDecode decode = StartedIme.service(SmartDecode.class);
        List<String> words = Arrays.asList("nia", "nib", "nic", "nid", "nie", "nif", "nigo", "gone");
        words.forEach(word -> decode.addUserWordToEngineSync(word.toCharArray(), 1));
        try {
            keys(started, KeyEvent.KEYCODE_N, KeyEvent.KEYCODE_I, KeyEvent.KEYCODE_DPAD_RIGHT);
            assertEquals("", started.editor.getText().toString());
            keys(started, KeyEvent.KEYCODE_DPAD_CENTER);
            assertEquals("ni", started.editor.getText().toString());

            keys(started, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT,
                    KeyEvent.KEYCODE_DPAD_CENTER);
            assertEquals("nigo", started.editor.getText().toString());
            keys(started, KeyEvent.KEYCODE_DPAD_CENTER);
            assertEquals("nigone", started.editor.getText().toString());

            keys(started, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_LEFT);
            assertEquals("nigone", started.editor.getText().toString());
            assertTrue(started.editor.getSelectionStart() < 6);
        } finally {
            words.forEach(word -> ((SmartDecodeInner) decode).deleteUserWord(word.toCharArray(), true, 0));
            started.stop();
        }
    }

    /** A popup dragged by a finger stays under it, and shows again where it was left. */
    @Test
    public void aDraggedPopupStaysUnderTheFingerAndShowsAgainThere() {
        ConfigStorage.init(RuntimeEnvironment.getApplication());
        FIGI.App.attachBaseContext(RuntimeEnvironment.getApplication(), new com.iflytek.figi.Config().setBundleInstallDelay(true));
        float[] saved = new float[2];
        HkbCandidateCallback callback = (HkbCandidateCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{HkbCandidateCallback.class}, (p, m, args) -> {
                    if ("updateRatio".equals(m.getName())) {
                        saved[0] = (Float) args[0];
                        saved[1] = (Float) args[1];
                    }
                    return defaultValue(m.getReturnType());
                });
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout host = new FrameLayout(activity);
        activity.setContentView(host);
        HkbFloatCandidateController popup = new HkbFloatCandidateController(activity,
                proxy(OnKeyActionListener.class, null, null),
                proxy(InputData.class, "getDecodeResult", proxy(DecodeResult.class, null, null)),
                proxy(InputMode.class, null, null), proxy(InputViewParams.class, null, null), callback);
        popup.showAtRatio(host, new float[]{0.5f, 0.5f});
        int[] at = new int[2];
        host.getRootView().getLocationOnScreen(at);

        // grabbed 10 px below its top, let go with the finger 210 px below the window's top
        popup.onDrag(0, 0, 0, 0, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0),
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, at[0] + 110, at[1] + 210, 0));
        assertEquals(200, popupTop(popup));
        popup.dismiss();
        popup.showAtRatio(host, saved);
        // to a pixel, as the ratio is a float
        assertEquals(200, popupTop(popup), 1);
    }

    private static int popupTop(HkbFloatCandidateController popup) {
        PopupWindow window = ReflectionHelpers.getField(popup, "popupWindow");
        return ((WindowManager.LayoutParams) window.getContentView().getRootView().getLayoutParams()).y;
    }

    /** Each key pressed and let go, as the system hands a hardware key to the input method. */
    private static void keys(StartedIme started, int... codes) {
        for (int code : codes) {
            started.ime.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
            started.ime.onKeyUp(code, new KeyEvent(KeyEvent.ACTION_UP, code));
            StartedIme.idle();
        }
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
