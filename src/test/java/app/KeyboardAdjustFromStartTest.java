package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.GridGroup;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * From the start: the menu's keyboard adjustment item (键盘调节, key -7) opens the
 * keyboard's size-and-position popup (popup type 9) over the shown keyboard, and its restore button puts the portrait
 * keyboard's stored width, offset and height scale back to the defaults; an untouched keyboard is at the height
 * step that restore gives (on a phone as on a large screen), so it keeps its height.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardAdjustFromStartTest {

    private StartedIme started;

    @After
    public void tearDown() {
        started.stop();
    }

    @Test
    public void adjustPopupRestoresTheStoredSize() throws Exception {
        started = StartedIme.start();
        started.shownKeysWith(-1325);
        int height = started.gridRoot().getHeight();
        Settings.setPortKeyboardWidth(0.8f);
        Settings.setPortKeyboardWidthXOffset(40);
        Settings.setPortKeyboardHeightScale(1.2f);

        AssistSettings.setPrivacyAuthorized(true);
        MenuPanelKeyTest.tapMenuItem(started, "键盘调节");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.height_adjust_recovery_bn).performClick();
        StartedIme.idle();

        assertEquals(1f, Settings.getPortKeyboardWidth(), 0.0001f);
        assertEquals(0, Settings.getPortKeyboardWidthXOffset());
        assertEquals(1f, Settings.getPortKeyboardHeightScale(), 0.0001f);
        assertEquals(height, started.gridRoot().getHeight());
    }

    /**
     * In landscape, on a phone 恢复默认 restores the landscape step -3, and an
     * untouched landscape keyboard is at that step, so it keeps its height (642 then 546 before).
     */
    @Test
    @Config(qualifiers = "w640dp-h360dp-land-xhdpi")
    public void theLandscapeKeyboardKeepsItsHeightThroughRestore() throws Exception {
        started = StartedIme.start();
        started.shownKeysWith(-1325);
        int height = started.gridRoot().getHeight();
        restoreFromTheMenu();

        assertEquals(height, started.gridRoot().getHeight());
    }

    /**
     * On a large screen an untouched keyboard is at the step 恢复默认 restores
     * there (-10), so the keyboard shown next keeps its height (642 then 321 before) with its keys
     * in it: the bottom row's 半屏手写 (-1325), tapped in the window, shows the handwriting panel
     * (its key -1322).
     */
    @Test
    @Config(qualifiers = "w720dp-h1280dp")
    public void keysFollowTheRestoredHeight() throws Exception {
        started = StartedIme.start();
        started.shownKeysWith(-1325);
        int height = started.gridRoot().getHeight();
        restoreFromTheMenu();
        started.stop();

        started = StartedIme.start();
        started.shownKeysWith(-1325);
        assertEquals(height, started.gridRoot().getHeight());
        started.tapInWindow(-1325);
        assertTrue(started.shownKeysWith(-1322).contains(-1322));
    }

    /**
     * The height handle dragged up 100 px and 完成: the shown keyboard is taller at
     * once, and its bottom row's 半屏手写 (-1325), tapped in the window, shows the handwriting panel.
     */
    @Test
    @Config(qualifiers = "w720dp-h1280dp")
    public void theShownKeyboardTakesTheDraggedHeight() throws Exception {
        started = StartedIme.start();
        started.shownKeysWith(-1325);
        int height = started.gridRoot().getHeight();
        AssistSettings.setPrivacyAuthorized(true);
        MenuPanelKeyTest.tapMenuItem(started, "键盘调节");
        dragUpAndComplete(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
                R.id.height_adjust_image_adjust, 100);

        assertTrue(started.gridRoot().getHeight() > height * 1.1f);
        started.tapInWindow(-1325);
        assertTrue(started.shownKeysWith(-1322).contains(-1322));
    }

    /**
     * In landscape the frame stands over the keyboard, its height handle on the
     * screen at the keyboard's top edge; dragged up there and 完成, the keyboard is taller.
     */
    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    public void theHandleStandsAtTheKeyboardsTopEdgeInLandscape() throws Exception {
        started = StartedIme.start();
        started.shownKeysWith(-1325);
        int height = started.gridRoot().getHeight();
        int[] keyboard = new int[2];
        started.gridRoot().getLocationInWindow(keyboard);
        AssistSettings.setPrivacyAuthorized(true);
        MenuPanelKeyTest.tapMenuItem(started, "键盘调节");
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        int[] handle = new int[2];
        popup.findViewById(R.id.height_adjust_image_adjust).getLocationInWindow(handle);
        assertEquals(keyboard[1], ((WindowManager.LayoutParams) popup.getRootView().getLayoutParams()).y + handle[1]);

        dragUpAndComplete(popup, R.id.height_adjust_image_adjust, 100);
        assertTrue(started.gridRoot().getHeight() > height * 1.1f);
    }

    /**
     * On a 1080x2340 phone the left width handle, then the right, dragged 80 px
     * inward, each then 完成: the frame follows the handle, and the keys stand where it stood, kept
     * through hide/show.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void theKeysStandWhereTheWidthHandlesLeftTheFrame() throws Exception {
        started = StartedIme.start();
        started.shownKeysWith(-1325);
        AssistSettings.setPrivacyAuthorized(true);
        assertEquals("80-1080", frameAfterDragAndComplete(R.id.width_adjust_image_left, 8));
        assertEquals("80-1080", keysAcross());
        assertEquals("80-1000", frameAfterDragAndComplete(R.id.width_adjust_image_right, -8));
        started.ime.hideWindow();
        StartedIme.idle();
        started.ime.showWindow(true);
        started.shownKeysWith(-1325);
        assertEquals("80-1000", keysAcross());
    }

    /** 键盘调节 from the menu, the handle dragged across by 10 steps, then 完成; the frame's span in the window before 完成. */
    private String frameAfterDragAndComplete(int handle, int stepX) {
        MenuPanelKeyTest.tapMenuItem(started, "键盘调节");
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        drag(popup, handle, stepX, 0);
        View frame = popup.findViewById(R.id.height_adjust_content_re);
        int[] at = new int[2];
        frame.getLocationInWindow(at);
        int left = ((WindowManager.LayoutParams) popup.getRootView().getLayoutParams()).x + at[0];
        String span = left + "-" + (left + frame.getWidth());
        popup.findViewById(R.id.height_adjust_complete_bn).performClick();
        StartedIme.idle();
        return span;
    }

    /** The span of the shown keys in the window, from the left edge of the leftmost to the right edge of the rightmost. */
    private String keysAcross() {
        int[] at = new int[2];
        started.gridRoot().getLocationInWindow(at);
        int[] span = {Integer.MAX_VALUE, Integer.MIN_VALUE};
        keysAcross(started.gridRoot().getContentGrid(), span);
        return (at[0] + span[0]) + "-" + (at[0] + span[1]);
    }

    private static void keysAcross(Grid grid, int[] span) {
        if (grid instanceof AnchorView && grid.isVisible() && ((AnchorView) grid).getKeyAction(0) != null) {
            span[0] = Math.min(span[0], grid.getLeft());
            span[1] = Math.max(span[1], grid.getRight());
        }
        for (int i = 0; grid instanceof GridGroup && i < ((GridGroup) grid).getChildCount(); i++) {
            keysAcross(((GridGroup) grid).getChildAt(i), span);
        }
    }

    /**
     * The one-handed style's own keys (Settings' input display style 1), tapped in the window where
     * they are drawn: the hand key moves the keys to the other side, the both-hands key brings the
     * full keyboard back. The keyboard started with them (an IndexOutOfBoundsException before),
     * and they answered nothing.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void theOneHandedKeyboardsKeysSwitchHands() throws Exception {
        Settings.setInputDisplayStyle(1);
        started = StartedIme.start();
        started.shownKeysWith(-1325);
        assertEquals("right", handKeySide());
        started.tapInWindow(-1309);
        assertEquals("left", handKeySide());
        started.tapInWindow(-1308);
        assertEquals("none", handKeySide());
        assertEquals("0-1080", keysAcross());
    }

    /** The side of the keys where the shown hand key (-1309) stands, or none. */
    private String handKeySide() {
        SeparateKeyboardLayout layout = (SeparateKeyboardLayout) started.gridRoot().getContentGrid();
        for (int i = 0; i < layout.getChildCount(); i++) {
            Grid key = layout.getChildAt(i);
            if (key instanceof AnchorView && key.isVisible() && ((AnchorView) key).getKeyAction(0).getCode() == -1309) {
                return key.getLeft() >= layout.getLayoutContainer().getRight() ? "right"
                        : key.getRight() <= layout.getLayoutContainer().getLeft() ? "left" : "over";
            }
        }
        return "none";
    }

    /**
     * On a bezel-less 1080x2340 phone the centre handle dragged up 150 px and
     * 完成: the keyboard stands 150 px higher over a grown strip, after a restart too (it stayed
     * before); 恢复默认 brings the default strip back.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void theCentreHandleRaisesTheKeyboard() throws Exception {
        raiseByTheCentreHandle();
    }

    /**
     * The same in the one-handed style (Settings' input display style 1), whose own strip the
     * centre handle stores: the keyboard keeps its size through a new layout (it shrank by the
     * style's share at each one, and stood 120 px low after 恢复默认).
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void theCentreHandleRaisesTheOneHandedKeyboard() throws Exception {
        Settings.setInputDisplayStyle(1);
        raiseByTheCentreHandle();
    }

    /** The centre handle dragged up 150 px and 完成: 150 px higher after a restart, back after 恢复默认. */
    private void raiseByTheCentreHandle() throws Exception {
        started = StartedIme.start();
        started.shownKeysWith(-1325);
        int top = topInWindow();
        AssistSettings.setPrivacyAuthorized(true);
        MenuPanelKeyTest.tapMenuItem(started, "键盘调节");
        dragUpAndComplete(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
                R.id.height_adjust_image_adjust_center, 150);
        started.stop();

        started = StartedIme.start();
        started.shownKeysWith(-1325);
        assertEquals(top - 150, topInWindow());
        restoreFromTheMenu();
        assertEquals(top, topInWindow());
    }

    private int topInWindow() {
        int[] at = new int[2];
        started.gridRoot().getLocationInWindow(at);
        return at[1];
    }

    /** 键盘调节 from the menu, then its 恢复默认. */
    private void restoreFromTheMenu() {
        AssistSettings.setPrivacyAuthorized(true);
        MenuPanelKeyTest.tapMenuItem(started, "键盘调节");
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.height_adjust_recovery_bn).performClick();
        StartedIme.idle();
    }

    /** The handle dragged up the distance in 10 moves, then 完成. */
    private static void dragUpAndComplete(View popup, int handleId, int distance) {
        drag(popup, handleId, 0, -distance / 10);
        popup.findViewById(R.id.height_adjust_complete_bn).performClick();
        StartedIme.idle();
    }

    /** The handle pressed, moved by the steps 10 times, and let go. */
    private static void drag(View popup, int handleId, int stepX, int stepY) {
        View handle = popup.findViewById(handleId);
        int[] at = new int[2];
        handle.getLocationInWindow(at);
        for (int i = 0; i <= 11; i++) {
            long now = SystemClock.uptimeMillis();
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(now, now, action, at[0] + 10 + stepX * Math.min(i, 10), at[1] + 10 + stepY * Math.min(i, 10), 0);
            popup.getRootView().dispatchTouchEvent(event);
            StartedIme.idle();
            event.recycle();
        }
    }

    /**
     * In landscape, after 恢复默认 the keyboard keeps the screen's width, and its
     * right-edge key ？ (65311), tapped in the window where it is drawn, types ？.
     */
    @Test
    @Config(qualifiers = "w1280dp-h720dp")
    public void theLandscapeKeyboardKeepsTheScreensWidth() throws Exception {
        started = StartedIme.start();
        started.shownKeysWith(65311);
        restoreFromTheMenu();

        assertEquals(1280, started.gridRoot().getContentGrid().getRight());
        started.tapInWindow(65311);
        assertEquals("？", started.editor.getText().toString());
    }
}
