package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.input.mode.InputModeManager;
import com.iflytek.inputmethod.inputmode.InputModeManagerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Dragging the split keyboard's drag key upward far enough turns the split keyboard on and keeps
 * the dragged distance as its bottom margin, and the keyboard evaluator then picks the split
 * keyboard for a layout that can be split; a shorter drag changes nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class SeparateKeyboardDragTest {

    @Test
    public void dragKeyPulledUpPastTheThresholdSplitsTheKeyboardAndStoresTheMargin() {
        Context context = RuntimeEnvironment.getApplication();
        ConfigStorage.init(context);
        FIGI.App.attachBaseContext(RuntimeEnvironment.getApplication(), new com.iflytek.figi.Config().setBundleInstallDelay(true));
        InputModeManagerStandIn modeManager = new InputModeManagerStandIn(context);
        FIGI.getBundleContext().publishService(InputModeManager.class.getName(), modeManager);
        Settings.setSeparateKeyboardEnable(false);
        // The pinyin qwerty main panel, a layout that can be split.
        modeManager.switchLayout(1);
        ServiceHolder evaluator = new ServiceHolder();
        evaluator.setInputMode(modeManager);
        assertEquals(LayoutAreaInputMethod.class, evaluator.onEvaluateKeyboard(null, null, null));

        try {
            dragUp(context, evaluator);
        } finally {
            // The settings outlive the test: the split keyboard is left off for the tests after it.
            Settings.setSeparateKeyboardEnable(false);
            Settings.setSeparateKeyboardMarginBottom(0);
        }
    }

    private void dragUp(Context context, ServiceHolder evaluator) {
        SeparateKeyboardViewModel model = new SeparateKeyboardViewModel();
        model.attachContext(context);
        SeparateDragKey key = new SeparateDragKey(context);
        key.setCallback(model.asDragCallback());

        int threshold = LayoutUtils.getMarginTiny(context) + LayoutUtils.getMarginLarge(context);
        touch(key, MotionEvent.ACTION_DOWN, 1000);
        touch(key, MotionEvent.ACTION_MOVE, 1000 - threshold / 2);
        assertFalse(Settings.isSeparateKeyboardEnable());

        touch(key, MotionEvent.ACTION_MOVE, 1000 - threshold - 10);
        touch(key, MotionEvent.ACTION_UP, 1000 - threshold - 40);

        assertTrue(Settings.isSeparateKeyboardEnable());
        assertEquals(threshold + 10, Settings.getSeparateKeyboardMarginBottom());
        assertEquals(Integer.valueOf(threshold + 10), model.getMarginLiveData().getValue());
        assertEquals(KeyboardSeparateService.class, evaluator.onEvaluateKeyboard(null, null, null));
    }

    private static void touch(SeparateDragKey key, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 50, y, 0);
        assertTrue(key.onTouchEvent(event));
        event.recycle();
    }
}
