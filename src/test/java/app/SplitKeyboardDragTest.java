package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.input.mode.InputModeManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 10 from the start: on the pinyin qwerty keyboard, the split drag key that the input view
 * hands the keyboard is pulled up. Short of the threshold nothing changes; past it the split
 * setting turns on, the margin is stored, the input mode becomes the separate keyboard, and when
 * the editor starts input again the keyboard evaluator shows the separate keyboard.
 */
@RunWith(RobolectricTestRunner.class)
public class SplitKeyboardDragTest {

    private StartedIme started;

    @After
    public void tearDown() {
        // The settings outlive the test: the split keyboard is left off for the tests after it.
        Settings.setSeparateKeyboardEnable(false);
        Settings.setSeparateKeyboardMarginBottom(0);
        started.stop();
    }

    private static void touch(SeparateDragKey key, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 50, y, 0);
        assertTrue(key.onTouchEvent(event));
        event.recycle();
    }

    @Test
    public void dragKeyPulledUpPastTheThresholdSplitsTheKeyboard() {
        started = StartedIme.start();
        InputModeManager modes = StartedIme.service(InputModeManager.class);
        // The pinyin qwerty main panel, a layout that can be split.
        modes.switchLayout(1);
        StartedIme.idle();
        SeparateKeyboardLayout keyboard = (SeparateKeyboardLayout) started.gridRoot().getContentGrid();
        SeparateDragKey key = keyboard.getLayoutContainer().getRightSlot().getDragKey();

        int threshold = LayoutUtils.getMarginTiny(started.ime) + LayoutUtils.getMarginLarge(started.ime);
        touch(key, MotionEvent.ACTION_DOWN, 1000);
        touch(key, MotionEvent.ACTION_MOVE, 1000 - threshold / 2);
        assertFalse(Settings.isSeparateKeyboardEnable());
        touch(key, MotionEvent.ACTION_MOVE, 1000 - threshold - 10);
        touch(key, MotionEvent.ACTION_UP, 1000 - threshold - 40);
        StartedIme.idle();
        assertTrue(Settings.isSeparateKeyboardEnable());
        assertEquals(threshold + 10, Settings.getSeparateKeyboardMarginBottom());
        assertTrue(modes.isSeparateKeyboard());

        started.ime.onFinishInputView(false);
        started.ime.onStartInputView(started.ime.getCurrentInputEditorInfo(), false);
        StartedIme.idle();
        assertTrue(started.shownKeyboard() instanceof KeyboardSeparateService);
    }
}
