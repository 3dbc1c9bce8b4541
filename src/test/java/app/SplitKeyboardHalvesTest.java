package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.GridGroup;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.input.mode.InputModeManager;
import com.iflytek.inputmethod.input.view.display.impl.InputGridRootView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * From the start: with the split keyboard on, the separate keyboard's two halves
 * (its start and end InputViewFragments) show the pinyin keyboard's split layout (1_1.ini): the
 * start half its left letters, the end half its right letters.
 */
@RunWith(RobolectricTestRunner.class)
public class SplitKeyboardHalvesTest {

    private static final String START = "input_fragment_tag";
    private static final String END = "input_end_fragment_tag";

    private StartedIme started;

    @After
    public void tearDown() {
        Settings.setSeparateKeyboardEnable(false);
        DeviceCapability.reset();
        started.stop();
    }

    private static void collect(Grid grid, Set<Integer> codes) {
        if (grid instanceof AnchorView && ((AnchorView) grid).getKeyAction(0) != null) {
            codes.add(((AnchorView) grid).getKeyAction(0).getCode());
        }
        if (grid instanceof GridGroup) {
            for (int i = 0; i < ((GridGroup) grid).getChildCount(); i++) {
                collect(((GridGroup) grid).getChildAt(i), codes);
            }
        }
    }

    private static Set<Integer> keys(KeyboardSeparateService keyboard, String tag) {
        InputViewFragment half = (InputViewFragment) keyboard.getSupportFragmentManager().findFragmentByTag(tag);
        Set<Integer> codes = new HashSet<>();
        collect(((InputGridRootView) half.getView()).getContentGrid(), codes);
        return codes;
    }

    /** The split keyboard shown on the pinyin qwerty layout, once both halves hold their keys. */
    private KeyboardSeparateService startSplit() throws InterruptedException {
        started = StartedIme.start();
        StartedIme.service(InputModeManager.class).switchLayout(1);
        Settings.setSeparateKeyboardEnable(true);
        started.ime.onFinishInputView(false);
        started.ime.onStartInputView(started.ime.getCurrentInputEditorInfo(), false);
        return halves();
    }

    /** The shown split keyboard, once both halves hold their keys. */
    private KeyboardSeparateService halves() throws InterruptedException {
        KeyboardSeparateService keyboard = (KeyboardSeparateService) started.shownKeyboard();
        for (int i = 0; i < 200 && !(keys(keyboard, START).contains((int) 'q') && keys(keyboard, END).contains((int) 'p')); i++) {
            Thread.sleep(25);
            StartedIme.idle();
        }
        return keyboard;
    }

    @Test
    public void eachHalfOfTheSplitKeyboardHoldsItsLetterKeys() throws InterruptedException {
        KeyboardSeparateService keyboard = startSplit();
        Set<Integer> start = keys(keyboard, START);
        Set<Integer> end = keys(keyboard, END);
        assertTrue(start.contains((int) 'q') && start.contains((int) 'a'));
        assertFalse(start.contains((int) 'p'));
        assertTrue(end.contains((int) 'p') && end.contains((int) 'l'));
        assertFalse(end.contains((int) 'q'));
    }

    /**
     * On a 720x1280 screen the halves stand apart, and a key of either half
     * tapped where it is drawn in the window types itself (回车 commits the spelling).
     */
    @Test
    @Config(qualifiers = "w720dp-h1280dp")
    public void eachKeyOfEitherHalfTypesWhereItIsDrawn() throws InterruptedException {
        KeyboardSeparateService keyboard = startSplit();
        tapInWindow(keyboard, START, 'w');
        tapInWindow(keyboard, END, 'u');
        tapInWindow(keyboard, END, -1001);
        assertEquals("wu", started.editor.getText().toString());
    }

    /**
     * A spelling typed on the halves shows its candidate in the start half's
     * candidate row, where a tap commits it; 空格 commits the next one.
     */
    @Test
    @Config(qualifiers = "w720dp-h1280dp")
    public void aSpellingOnTheHalvesIsCommittedByItsCandidateOrSpace() throws InterruptedException {
        KeyboardSeparateService keyboard = startSplit();
        // The candidate row's first item (its candidate's action, code 0), then 空格.
        for (int commit : new int[] {0, -1071}) {
            spellHao(keyboard);
            tapInWindow(keyboard, START, commit);
        }
        assertEquals("haohao", started.editor.getText().toString());
    }

    /** h a o tapped where drawn on the halves. */
    private static void spellHao(KeyboardSeparateService keyboard) throws InterruptedException {
        tapInWindow(keyboard, END, 'h');
        tapInWindow(keyboard, START, 'a');
        tapInWindow(keyboard, END, 'o');
    }

    /**
     * 符 and 英 on the halves show the whole keyboard's symbol and English keys,
     * which type; 返回 and 中 bring the split halves back.
     */
    @Test
    @Config(qualifiers = "w720dp-h1280dp")
    public void symbolAndEnglishKeysWorkFromTheHalvesAndLeadBack() throws InterruptedException {
        KeyboardSeparateService keyboard = startSplit();
        tapInWindow(keyboard, END, -1200);
        started.tapInWindow('@');
        started.tapInWindow(-1010);
        keyboard = halves();
        tapInWindow(keyboard, START, -1327);
        started.tapInWindow(',');
        started.tapInWindow(-1323);
        halves();
        assertEquals("@,", started.editor.getText().toString());
    }

    /**
     * 菜单 in the start half's candidate row opens the menu, whose 返回 leads back
     * to the halves, which type on.
     */
    @Test
    @Config(qualifiers = "w720dp-h1280dp")
    public void menuOpensFromTheHalvesAndLeadsBackToThem() throws InterruptedException {
        KeyboardSeparateService keyboard = startSplit();
        assertTrue(MenuPanelKeyTest.find(openMenu(keyboard, "常用语"), "常用语").isShown());
        tapInWindow(keyboard, END, -1010);
        assertTheHalvesTypeOn("");
    }

    /**
     * On a phone in landscape 菜单 on the halves shows the menu in the end half,
     * each item's name whole in its cell, all at one size, and an item touched where drawn opens.
     */
    @Test
    @Config(qualifiers = "w780dp-h360dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theMenuOnAPhonesHalvesNamesEachItemWhole() throws InterruptedException {
        View root = openMenu(startSplit(), "繁体输入");
        // Three- and four-character names alike, and so their icons.
        View three = MenuPanelKeyTest.find(root, "常用语");
        View four = MenuPanelKeyTest.find(root, "繁体输入");
        assertEquals(((TextView) three.findViewById(R.id.tvName)).getTextSize(), ((TextView) four.findViewById(R.id.tvName)).getTextSize(), 0f);
        assertEquals(three.findViewById(R.id.ivIcon).getWidth(), four.findViewById(R.id.ivIcon).getWidth());
        MenuPanelKeyTest.assertItemsShowTheirNamesAndOpenWhereDrawn(started, root);
    }

    /** The window's root view once 菜单 in the start half's candidate row shows the menu with the named item. */
    private View openMenu(KeyboardSeparateService keyboard, String name) throws InterruptedException {
        AssistSettings.setPrivacyAuthorized(true);
        tapInWindow(keyboard, START, -69);
        View root = started.ime.getWindow().getWindow().getDecorView();
        for (int i = 0; i < 100 && MenuPanelKeyTest.find(root, name) == null; i++) {
            MenuPanelKeyTest.waitForSkin();
        }
        return root;
    }

    /** The halves shown again, w and 回车 tapped on them add w to what the editor holds. */
    private void assertTheHalvesTypeOn(String typed) throws InterruptedException {
        KeyboardSeparateService keyboard = halves();
        tapInWindow(keyboard, START, 'w');
        tapInWindow(keyboard, END, -1001);
        assertEquals(typed + "w", started.editor.getText().toString());
    }

    /**
     * 更多 in the start half's row with a spelling composed lists its candidates
     * in the end half, its page keys within the half, where a pick commits it, and the halves come
     * back; on a phone in landscape as on a large screen.
     */
    @Test
    @Config(qualifiers = "w780dp-h360dp-xxhdpi")
    public void moreOnTheHalvesListsTheSpellingsCandidatesAndAPickCommits() throws InterruptedException {
        KeyboardSeparateService keyboard = startSplit();
        spellHao(keyboard);
        tapInWindow(keyboard, START, -1011);
        assertTrue(shownKey(keyboard, END, -1014).getRight() <= keyboard.getSupportFragmentManager().findFragmentByTag(END).getView().getWidth());
        // The list's first candidate (its action, code 0).
        tapInWindow(keyboard, END, 0);
        assertTheHalvesTypeOn("hao");
    }

    /**
     * On 1280x720 the more list's page keys and the menu's 返回 in the end half draw their labels
     * within the keys, as the halves' own keys do.
     */
    @Test
    @Config(qualifiers = "w1280dp-h720dp-mdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theMoreListsAndTheMenusKeysDrawTheirLabelsWithinThem() throws InterruptedException {
        KeyboardSeparateService keyboard = startSplit();
        spellHao(keyboard);
        tapInWindow(keyboard, START, -1011);
        for (int code : new int[] {-1014, -1015, -1010}) {
            assertLabelWithin(shownKey(keyboard, END, code));
        }
        tapInWindow(keyboard, END, -1010);
        tapInWindow(keyboard, END, -1001);
        openMenu(keyboard, "常用语");
        assertLabelWithin(shownKey(keyboard, END, -1010));
    }

    /** The key drawn alone leaves no ink outside its bounds: its label stands within it. */
    static void assertLabelWithin(Grid key) {
        Rect bounds = key.getBounds();
        Bitmap drawn = Bitmap.createBitmap(bounds.right + 2 * bounds.width(), bounds.bottom + 2 * bounds.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(drawn);
        canvas.translate(bounds.width(), bounds.height());
        key.draw(canvas);
        for (int x = 0; x < drawn.getWidth(); x++) {
            for (int y = 0; y < drawn.getHeight(); y++) {
                assertTrue(((AnchorView) key).getText() + " drawn at " + x + "," + y + " outside " + bounds,
                        drawn.getPixel(x, y) == 0 || bounds.contains(x - bounds.width(), y - bounds.height()));
            }
        }
    }

    /** 菜单 → 游戏键盘 on the halves floats the keyboard, whose keys type. */
    @Test
    @Config(qualifiers = "w720dp-h1280dp")
    public void gameKeyboardFromTheHalvesFloatsTheKeyboard() throws InterruptedException {
        startSplit();
        AssistSettings.setPrivacyAuthorized(true);
        MenuPanelKeyTest.tapMenuItem(started, "游戏键盘");
        assertTrue(started.shownKeyboard() instanceof FloatKeyboardService);
        for (int key : new int[] {'h', 'a', 'o', -1071}) {
            started.tapInWindow(key);
        }
        assertEquals("hao", started.editor.getText().toString());
    }

    /**
     * 表情 on the halves shows the expression panel in the end half, its second
     * row of emoji whole, where a tap commits, the start half's keys as they were; its header's
     * 返回 brings the halves back.
     */
    @Test
    @Config(qualifiers = "w720dp-h1280dp")
    public void expressionPanelOnTheHalvesCommitsWhereDrawnAndLeadsBack() throws InterruptedException {
        AssistSettings.setOemUserAgreePrivacy(true);
        KeyboardSeparateService keyboard = startSplit();
        Grid q = StartedIme.shownKey(((InputGridRootView) keyboard.getSupportFragmentManager().findFragmentByTag(START).getView()).getContentGrid(), 'q');
        android.graphics.Rect drawn = new android.graphics.Rect(q.getBounds());
        tapInWindow(keyboard, START, -1049);
        android.widget.GridView page = ExpressionKeyboard.waitFor(() -> ExpressionKeyboard.shownPage(started));
        // The start half keeps its keys where they were drawn.
        assertEquals(drawn, q.getBounds());
        View emoji = page.getChildAt(page.getNumColumns());
        assertTrue(emoji.getBottom() <= page.getHeight());
        StartedIme.tapInWindow(emoji);
        // The page takes a tap as an item click once the pressed state has shown.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        String typed = started.editor.getText().toString();
        assertFalse(typed.isEmpty());
        StartedIme.tapInWindow(MenuPanelKeyTest.find(page.getRootView(), started.ime.getString(R.string.content_description_back)));
        assertTheHalvesTypeOn(typed);
    }

    /** The half's shown key with the code: a panel's keys (the candidate list's) show once its layout has loaded. */
    private static Grid shownKey(KeyboardSeparateService keyboard, String tag, int code) throws InterruptedException {
        View half = keyboard.getSupportFragmentManager().findFragmentByTag(tag).getView();
        Grid key = null;
        for (int i = 0; i < 200 && key == null; i++) {
            StartedIme.idle();
            key = StartedIme.shownKey(((InputGridRootView) half).getContentGrid(), code);
            Thread.sleep(key == null ? 25 : 0);
        }
        return key;
    }

    private static void tapInWindow(KeyboardSeparateService keyboard, String tag, int code) throws InterruptedException {
        View half = keyboard.getSupportFragmentManager().findFragmentByTag(tag).getView();
        Grid key = shownKey(keyboard, tag, code);
        int[] at = new int[2];
        half.getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        // A finger right of the key's centre, still on the key as drawn.
        MotionEvent event = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN,
                at[0] + (key.getLeft() + 3 * key.getRight()) / 4f, at[1] + key.getBounds().exactCenterY(), 0);
        half.getRootView().dispatchTouchEvent(event);
        event.setAction(MotionEvent.ACTION_UP);
        half.getRootView().dispatchTouchEvent(event);
        event.recycle();
        StartedIme.idle();
    }
}
