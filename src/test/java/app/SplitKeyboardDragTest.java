package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.input.mode.InputModeManager;
import com.iflytek.inputmethod.input.view.display.impl.InputGridRootView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * From the start: on the pinyin qwerty keyboard, the split drag key that the input view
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
        Settings.setLandSeparateKeyboardMarginBottom(0);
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

    /**
     * In landscape a finger pulls the drag key up where it is drawn in the window
     * (beside the keys, finger-sized), and the keyboard shows split at once.
     */
    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    public void aFingerPullingTheDrawnDragKeyInLandscapeSplitsTheKeyboard() throws InterruptedException {
        pullTheDrawnDragKeyUp();
        assertTrue(started.shownKeyboard() instanceof KeyboardSeparateService);
    }

    /**
     * On a fold (960x840) the key stands in its own column, no longer over 删除,
     * which took the pull, and a pull from where it is drawn splits the keyboard.
     */
    @Test
    @Config(qualifiers = "w960dp-h840dp-land")
    public void onAFoldAFingerPullingTheDrawnDragKeySplitsTheKeyboard() throws InterruptedException {
        pullTheDrawnDragKeyUp();
        assertTrue(started.shownKeyboard() instanceof KeyboardSeparateService);
    }

    /**
     * A pull on the split halves' drag key moves them by its own length (up
     * lifts them, down lowers them), and one pull right below the large margin joins them.
     */
    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    public void aPullOnTheSplitHalvesMovesThemByItsLength() throws InterruptedException {
        pullTheDrawnDragKeyUp();
        InputGridRootView end = null;
        for (int i = 0; i < 200 && (end == null || !dragKey(end).isVisible()); i++) {
            Thread.sleep(25);
            StartedIme.idle();
            end = (InputGridRootView) ((KeyboardSeparateService) started.shownKeyboard()).getSupportFragmentManager()
                    .findFragmentByTag("input_end_fragment_tag").getView();
        }
        int top = topInWindow(end);
        pullInWindow(end, 0, -40);
        assertEquals(top - 40, topInWindow(end));
        pullInWindow(end, 0, 40);
        assertEquals(top, topInWindow(end));
        pullInWindow(end, 0, Settings.getLandSeparateKeyboardMarginBottom() - LayoutUtils.getMarginLarge(started.ime) + 1);
        assertTrue(started.shownKeyboard() instanceof LayoutAreaInputMethod);
    }

    private static int topInWindow(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    private static SeparateDragKey dragKey(InputGridRootView root) {
        return ((SeparateKeyboardLayout) root.getContentGrid()).getLayoutContainer().getRightSlot().getDragKey();
    }

    /** On the pinyin qwerty keyboard, a finger pulls the drag key 80 px up where it is drawn. */
    private void pullTheDrawnDragKeyUp() throws InterruptedException {
        started = StartedIme.start();
        StartedIme.service(InputModeManager.class).switchLayout(1);
        started.shownKeysWith('q');
        pullInWindow(started.gridRoot(), 0, -80);
    }

    /** Down on the drag key where it is drawn in the window, four moves to the offset, up there. */
    private static void pullInWindow(InputGridRootView root, float dx, float dy) {
        SeparateDragKey key = dragKey(root);
        int[] at = new int[2];
        root.getLocationInWindow(at);
        float x = at[0] + key.getBounds().exactCenterX();
        float y = at[1] + key.getBounds().exactCenterY();
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= 5; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float part = Math.min(i, 4) / 4f;
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x + dx * part, y + dy * part, 0);
            root.getRootView().dispatchTouchEvent(event);
            event.recycle();
            // A frame between moves: the halves are laid out anew as a finger goes on.
            StartedIme.idle();
        }
    }

    /**
     * English 26, which has no split layout, shows no drag key in landscape, and
     * with the split setting on it stays whole, its keys typing.
     */
    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    public void englishKeysHaveNoDragKeyAndStayWhole() throws InterruptedException {
        started = StartedIme.start();
        StartedIme.service(InputModeManager.class).switchLayout(17);
        started.shownKeysWith('q');
        SeparateDragKey key = ((SeparateKeyboardLayout) started.gridRoot().getContentGrid()).getLayoutContainer().getRightSlot().getDragKey();
        assertEquals(View.GONE, key.getVisibility());
        Settings.setSeparateKeyboardEnable(true);
        started.ime.onFinishInputView(false);
        started.ime.onStartInputView(started.ime.getCurrentInputEditorInfo(), false);
        started.tapInWindow(',');
        assertEquals(",", started.editor.getText().toString());
    }
}
