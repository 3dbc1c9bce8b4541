package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.StateSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.GridGroup;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorTextDrawable;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.input.process.OnKeyActionListener;
import com.iflytek.inputmethod.keyboard.floatkbd.view.container.FloatContainerView;
import com.iflytek.inputmethod.wizard.keyboard.KeyboardPickWizardTest;

import java.util.ArrayList;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * From the start: the keyboard's float key (-2422, on the shown layout) goes through the
 * published key listener to the function keys, which ask the keyboard evaluator again; it picks
 * the float keyboard, whose input view stands in the float container with its drag bar. The same
 * key docks the keyboard again. A drag of the bar keeps the keyboard's width (FloatSizeRepository),
 * which the float keyboard takes when it is shown again.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatKeyboardSwitchTest {

    private StartedIme started;

    /**
     * Each test is a new process: the float keyboard's places and sizes, kept in memory for as
     * long as the process lives, start empty (Robolectric keeps statics from test to test).
     */
    @Before
    public void newProcess() {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FloatLayoutHelper.class, "savedParams")).clear();
        ((Map<?, ?>) ReflectionHelpers.getStaticField(AlphaUtils.class, "FLOAT_SIZES")).clear();
    }

    @After
    public void tearDown() {
        DeviceCapability.reset();
        AssistSettings.setPrivacyAuthorized(false);
        started.stop();
    }

    /** The float keyboard as a user turns it on (菜单 → 游戏键盘) over the 26 keys, h a o 空格 typed on it. */
    private FloatContainerView floatFromTheMenu() {
        KeyboardPickWizardTest.pickMode(0);
        AssistSettings.setPrivacyAuthorized(true);
        started = StartedIme.start();
        MenuPanelKeyTest.tapMenuItem(started, "游戏键盘");
        assertTrue(started.shownKeyboard() instanceof FloatKeyboardService);
        typeHao();
        return started.ime.getWindow().getWindow().getDecorView().findViewById(R.id.input_floatable_layout);
    }

    private void typeHao() {
        for (int key : new int[]{'h', 'a', 'o', -1071}) {
            started.tapInWindow(key);
        }
    }

    private static void tapInWindow(View view) {
        dragInWindow(view, 0);
    }

    /** A finger put on the view's centre in the window, moved down by dy (up when negative) and lifted. */
    private static void dragInWindow(View view, int dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, action == MotionEvent.ACTION_DOWN ? y : y + dy, 0);
            root.dispatchTouchEvent(event);
            event.recycle();
        }
        StartedIme.idle();
    }

    private static int topInWindow(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    private static View exitButton(FloatContainerView container) {
        ArrayList<View> exit = new ArrayList<>();
        FloatContainerView.getSwitchLayout(container).findViewsWithText(exit, "退出浮动", View.FIND_VIEWS_WITH_TEXT);
        return exit.get(0);
    }

    private static void assertInside(Grid grid, int width) {
        assertTrue(grid.getRight() + " > " + width, grid.getRight() <= width);
        for (int i = 0; grid instanceof GridGroup && i < ((GridGroup) grid).getChildCount(); i++) {
            assertInside(((GridGroup) grid).getChildAt(i), width);
        }
    }

    /** At the default (neutral) width step the float keyboard's keys stand inside its box. */
    @Test
    @Config(qualifiers = "w720dp-h1280dp")
    public void theFloatKeysStandInsideTheirBox() {
        FloatContainerView container = floatFromTheMenu();
        assertEquals("hao", started.editor.getText().toString());
        assertInside(started.gridRoot().getContentGrid(), container.getWidth());
    }

    /**
     * After 菜单 → 游戏键盘 and a commit on the float keys, the candidate bar's
     * 菜单 is drawn in the keys' text colour, no longer as the focused candidate of its place.
     */
    @Test
    public void theMenuKeyDropsTheCandidatesFocusMarkAfterACommit() {
        floatFromTheMenu();
        MultiColorTextDrawable label = (MultiColorTextDrawable) StartedIme.shownKey(started.gridRoot().getContentGrid(), -69).getForeground().second;
        assertEquals(label.getColor(StateSet.NOTHING), label.getTextColor());
    }

    /** The drag bar tapped shows the adjust bar, whose 退出浮动 docks the keyboard, and typing goes on there. */
    @Test
    public void exitOnTheAdjustBarDocksTheKeyboard() {
        FloatContainerView container = floatFromTheMenu();
        tapInWindow(MenuPanelKeyTest.find(container, "拖动键盘"));
        assertTrue(FloatContainerView.getSwitchLayout(container).isShown());
        tapInWindow(exitButton(container));
        assertFalse(DeviceCapability.isInFloatMode());
        assertTrue(started.shownKeyboard() instanceof LayoutAreaInputMethod);
        typeHao();
        assertEquals("haohao", started.editor.getText().toString());
    }

    /** On the 26 keys, after 菜单 is opened and closed, the drag bar moves the keyboard and a tap opens the adjust bar. */
    @Test
    @Config(qualifiers = "w720dp-h1280dp")
    public void theDragBarWorksOnThe26KeysAfterTheMenu() {
        FloatContainerView container = floatFromTheMenu();
        started.tapInWindow(-69);
        started.tapInWindow(-1010);
        View bar = MenuPanelKeyTest.find(container, "拖动键盘");
        int top = topInWindow(container);
        dragInWindow(bar, -200);
        assertEquals(top - 200, topInWindow(container));
        tapInWindow(bar);
        assertTrue(FloatContainerView.getSwitchLayout(container).isShown());
    }

    /**
     * Floated again after the bar was dragged to the screen's bottom, the bar
     * tapped: the adjust bar and the drag bar stand whole on the screen, and 退出浮动 docks at its centre.
     */
    @Test
    @Config(qualifiers = "w720dp-h1280dp")
    public void theAdjustBarStandsOnTheScreenAfterADrag() {
        FloatContainerView container = floatFromTheMenu();
        View bar = MenuPanelKeyTest.find(container, "拖动键盘");
        dragInWindow(bar, 1280);
        tapInWindow(bar);
        tapInWindow(exitButton(container));
        MenuPanelKeyTest.tapMenuItem(started, "游戏键盘");
        container = started.ime.getWindow().getWindow().getDecorView()
                .findViewById(R.id.input_floatable_layout);
        bar = MenuPanelKeyTest.find(container, "拖动键盘");
        tapInWindow(bar);
        View adjustBar = FloatContainerView.getSwitchLayout(container);
        assertTrue(adjustBar.isShown());
        assertTrue(topInWindow(adjustBar) + adjustBar.getHeight() + bar.getHeight() <= container.getRootView().getHeight());
        assertEquals(topInWindow(adjustBar) + adjustBar.getHeight(), topInWindow(bar));
        tapInWindow(exitButton(container));
        assertFalse(DeviceCapability.isInFloatMode());
    }

    /** The drag bar dragged 150 px up, float off and on again: the keyboard is back where it was left. */
    @Test
    @Config(qualifiers = "w720dp-h1280dp")
    public void theFloatKeyboardComesBackWhereItWasDragged() {
        FloatContainerView container = floatFromTheMenu();
        View bar = MenuPanelKeyTest.find(container, "拖动键盘");
        int top = topInWindow(container);
        dragInWindow(bar, -150);
        tapInWindow(bar);
        tapInWindow(exitButton(container));
        MenuPanelKeyTest.tapMenuItem(started, "游戏键盘");
        container = started.ime.getWindow().getWindow().getDecorView().findViewById(R.id.input_floatable_layout);
        assertEquals(top - 150, topInWindow(container));
    }

    /**
     * On a fold in landscape the float keyboard and its drag bar stand whole on
     * the screen; the bar moves the keyboard, and its adjust bar's 退出浮动 docks it.
     */
    @Test
    @Config(qualifiers = "w960dp-h840dp-land")
    public void onAFoldTheFloatKeyboardStandsOnTheScreenAndMoves() {
        FloatContainerView container = floatFromTheMenu();
        View screen = container.getRootView();
        View bar = MenuPanelKeyTest.find(container, "拖动键盘");
        int[] at = new int[2];
        container.getLocationInWindow(at);
        assertTrue(at[0] >= 0 && at[1] >= 0 && at[0] + container.getWidth() <= screen.getWidth());
        assertTrue(topInWindow(bar) + bar.getHeight() + " > " + screen.getHeight(),
                topInWindow(bar) + bar.getHeight() <= screen.getHeight());
        int top = topInWindow(container);
        assertTrue(top > 0);
        dragInWindow(bar, -top);
        assertEquals(0, topInWindow(container));
        tapInWindow(bar);
        tapInWindow(exitButton(container));
        assertFalse(DeviceCapability.isInFloatMode());
        assertTrue(started.shownKeyboard() instanceof LayoutAreaInputMethod);
    }

    /**
     * On a phone in landscape, the drag bar tapped: the adjust bar and the drag bar stand whole on
     * the screen, and the bar moves the keyboard.
     */
    @Test
    @Config(qualifiers = "w780dp-h360dp-land-xxhdpi")
    public void onAPhoneInLandscapeTheBarsStandOnTheScreenAndMove() {
        FloatContainerView container = floatFromTheMenu();
        View bar = MenuPanelKeyTest.find(container, "拖动键盘");
        tapInWindow(bar);
        View adjustBar = FloatContainerView.getSwitchLayout(container);
        assertTrue(adjustBar.isShown());
        assertTrue(topInWindow(adjustBar) >= 0);
        assertTrue(topInWindow(bar) + bar.getHeight() + " > " + container.getRootView().getHeight(),
                topInWindow(bar) + bar.getHeight() <= container.getRootView().getHeight());
        int top = topInWindow(container);
        dragInWindow(bar, 50);
        assertEquals(top + 50, topInWindow(container));
    }

    /**
     * 聊天助手 touched where it is drawn on the float keyboard: the chat assistant's panel shows
     * above the keys, which stay where they were; dragged 150 px up with the panel open and the
     * panel's close icon touched, the keys stand 150 px higher.
     */
    @Test
    @Config(qualifiers = "w720dp-h1280dp")
    public void theChatAssistantShowsAboveTheFloatKeys() {
        FloatContainerView container = floatFromTheMenu();
        int keys = topInWindow(started.gridRoot());
        started.tapInWindow(-2418);
        View tabs = null;
        for (int i = 0; i < 30 && tabs == null; i++) {
            ChatAssistant.sleep();
            ChatAssistant.idle(300);
            tabs = container.findViewById(R.id.rv_smart_assistant_header_tab);
        }
        assertTrue("the chat assistant is not shown", tabs != null && tabs.isShown());
        assertTrue(topInWindow(tabs) + tabs.getHeight() <= keys);
        assertEquals(keys, topInWindow(started.gridRoot()));
        dragInWindow(MenuPanelKeyTest.find(container, "拖动键盘"), -150);
        tapInWindow(container.findViewById(R.id.iv_smart_assistant_close));
        assertFalse(tabs.isShown());
        assertEquals(keys - 150, topInWindow(started.gridRoot()));
    }

    /** With the keyboard's transparency off the float keyboard's drag bar is drawn opaque. */
    @Test
    public void theDragBarShowsWhileTransparencyIsOff() {
        View bar = MenuPanelKeyTest.find(floatFromTheMenu(), "拖动键盘");
        assertTrue(bar.isShown());
        assertEquals(255, bar.getBackground().getAlpha());
    }

    /**
     * 菜单 → 键盘透明度, the bar dragged to 80 percent in its dialog and let go:
     * the float keyboard's keys are drawn see-through at once, its drag bar takes that alpha at once
     * and after a restart, and the dialog opens at it again.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theChosenTransparencyShowsAtOnceAndAfterARestart() {
        floatFromTheMenu();
        int alpha = dragTransparencyTo80Percent(started);
        View window = started.ime.getWindow().getWindow().getDecorView();
        assertEquals(alpha, MenuPanelKeyTest.find(window, "拖动键盘").getBackground().getAlpha());
        assertTrue(Color.alpha(drawnKeyCorner(started, 'h')) < 255);

        started.stop();
        started = StartedIme.start();
        window = started.ime.getWindow().getWindow().getDecorView();
        assertEquals(alpha, MenuPanelKeyTest.find(window, "拖动键盘").getBackground().getAlpha());
        assertTrue(Color.alpha(drawnKeyCorner(started, 'h')) < 255);
        MenuPanelKeyTest.tapMenuItem(started, "键盘透明度");
        SeekBar again = ShadowDialog.getLatestDialog().findViewById(R.id.setting_keyboard_alpha_seekbar);
        assertEquals(255 - alpha, again.getProgress());
    }

    /**
     * The same on the docked 26 keys: the h key is drawn see-through over the opaque keyboard (its
     * colour changes) at once and alike after a restart.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theChosenTransparencyShowsOnTheDockedKeys() {
        KeyboardPickWizardTest.pickMode(0);
        started = StartedIme.start();
        int opaque = drawnKeyCorner(started, 'h');
        dragTransparencyTo80Percent(started);
        int seeThrough = drawnKeyCorner(started, 'h');
        assertNotEquals(opaque, seeThrough);

        started.stop();
        started = StartedIme.start();
        assertEquals(seeThrough, drawnKeyCorner(started, 'h'));
    }

    /** 菜单 → 键盘透明度, its bar dragged to 80 percent in the dialog's window and let go; the alpha chosen. */
    private static int dragTransparencyTo80Percent(StartedIme started) {
        AssistSettings.setPrivacyAuthorized(true);
        MenuPanelKeyTest.tapMenuItem(started, "键盘透明度");
        SeekBar seek = ShadowDialog.getLatestDialog().findViewById(R.id.setting_keyboard_alpha_seekbar);
        View dialog = seek.getRootView();
        int[] at = new int[2];
        int[] rootAt = new int[2];
        seek.getLocationInWindow(at);
        dialog.getLocationInWindow(rootAt);
        float y = at[1] - rootAt[1] + seek.getHeight() / 2f;
        float start = at[0] - rootAt[0] + seek.getPaddingLeft();
        float end = start + (seek.getWidth() - seek.getPaddingLeft() - seek.getPaddingRight()) * 0.8f;
        long now = SystemClock.uptimeMillis();
        for (float[] step : new float[][] {{MotionEvent.ACTION_DOWN, start}, {MotionEvent.ACTION_MOVE, end},
                {MotionEvent.ACTION_UP, end}}) {
            MotionEvent event = MotionEvent.obtain(now, now += 50, (int) step[0], step[1], y, 0);
            dialog.dispatchTouchEvent(event);
            event.recycle();
        }
        StartedIme.idle();
        int alpha = 255 - seek.getProgress();
        assertTrue(alpha + " is not 80 percent transparent", alpha > 60 && alpha < 90);
        ShadowDialog.getLatestDialog().dismiss();
        return alpha;
    }

    /** The window drawn (native graphics): the colour of the key's corner. */
    private static int drawnKeyCorner(StartedIme started, int code) {
        View window = started.ime.getWindow().getWindow().getDecorView();
        Bitmap drawn = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(drawn));
        AnchorView key = StartedIme.shownKey(started.gridRoot().getContentGrid(), code);
        int[] grid = new int[2];
        started.gridRoot().getLocationInWindow(grid);
        return drawn.getPixel(grid[0] + key.getLeft() + 3, grid[1] + key.getTop() + 3);
    }

    private void pressFloatKey() {
        KeyAction key = KeyAction.obtain(3, -2422);
        assertTrue(StartedIme.service(OnKeyActionListener.class).onKeyAction(key));
        StartedIme.idle();
    }

    @Test
    public void floatKeyShowsTheFloatKeyboardAndDocksItAgain() {
        started = StartedIme.start();
        assertTrue(started.shownKeyboard() instanceof LayoutAreaInputMethod);

        pressFloatKey();
        assertTrue(started.shownKeyboard() instanceof FloatKeyboardService);
        assertTrue(DeviceCapability.isInFloatMode());
        FloatContainerView container = started.ime.getWindow().getWindow().getDecorView()
                .findViewById(R.id.input_floatable_layout);
        assertTrue(container.isShown());
        assertEquals(FloatContainerCallback.class, container.getAdjustCallback().getClass());

        int width = container.getWidth();
        int height = container.getHeight();
        assertTrue(width > 0 && height > 0);
        container.getAdjustCallback().onDragStart(100, 500);
        container.getAdjustCallback().onDragEnd();

        pressFloatKey();
        assertFalse(DeviceCapability.isInFloatMode());
        assertTrue(started.shownKeyboard() instanceof LayoutAreaInputMethod);

        pressFloatKey();
        container = started.ime.getWindow().getWindow().getDecorView().findViewById(R.id.input_floatable_layout);
        assertEquals(width, container.getLayoutParams().width);
        assertEquals(height, container.getHeight());
        pressFloatKey();
    }
}
