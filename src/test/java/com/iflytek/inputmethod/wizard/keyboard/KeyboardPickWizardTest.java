package com.iflytek.inputmethod.wizard.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputType;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.iflytek.inputmethod.EngineCandidatesFromStartTest;
import com.iflytek.inputmethod.StartedIme;
import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.input.skin.interfaces.OnSkinOperationListenerImpl;
import com.iflytek.inputmethod.depend.main.services.IMainProcess;
import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.input.mode.InputModeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.InputModeHelper;
import app.R;

/**
 * The first-run keyboard pick. On the mode page the user taps the 26-key mode and
 * confirms: the choice goes to the main process and the layout page comes next; there the user
 * taps the plain layout (the second row under the title) and confirms, and the main process has
 * the skin enable its layout set (set 0). Each of the page's other choices enables its own set
 * (6, 4 and 3; 5 on the xiaomi channel), which the assets carry too.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardPickWizardTest {

    /** A tap on the list's row at the given adapter position, as the user's finger gives it. */
    private static void tapRow(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T start(Class<T> page, Intent intent) {
        T activity = Robolectric.buildActivity(page, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The skin's answers to layout enabling, as "result:layout", in order. */
    private static List<String> recordLayoutsEnabled() {
        List<String> layoutsEnabled = new ArrayList<>();
        ((IMainProcess) FIGI.getBundleContext().getServiceSync(IMainProcess.class.getName()))
                .addOnSkinOperationListener(new OnSkinOperationListenerImpl() {
                    @Override
                    public void onLayoutEnabled(boolean result, int layoutId) {
                        layoutsEnabled.add(result + ":" + layoutId);
                    }
                });
        return layoutsEnabled;
    }

    /** The mode page, where the user taps a mode (the 26-key mode is the first row) and confirms. */
    public static InputKeyBoardModeSelectActivity pickMode(int row) {
        Intent first = new Intent(RuntimeEnvironment.getApplication(), InputKeyBoardModeSelectActivity.class);
        first.putStringArrayListExtra("pipeline", new ArrayList<>());
        InputKeyBoardModeSelectActivity modePage = start(InputKeyBoardModeSelectActivity.class, first);
        tapRow(modePage.findViewById(R.id.mode_recyclerview), row);
        modePage.findViewById(R.id.confirm_btn).performClick();
        return modePage;
    }

    @Test
    public void theModeAndThenTheLayoutArePicked() throws InterruptedException {
        List<String> layoutsEnabled = recordLayoutsEnabled();
        InputKeyBoardModeSelectActivity modePage = pickMode(0);

        assertTrue(modePage.isFinishing());
        assertEquals(1, RunConfig.getInputLayout());
        assertEquals(0, RunConfig.getInt("key_keyboard_select_wizard", -1));
        Intent next = shadowOf(modePage).getNextStartedActivity();
        assertEquals(InputKeyBoardLayoutSelectActivity.class.getName(), next.getComponent().getClassName());

        InputKeyBoardLayoutSelectActivity layoutPage = start(InputKeyBoardLayoutSelectActivity.class, next);
        tapRow(layoutPage.findViewById(R.id.mode_recyclerview), 2);
        layoutPage.findViewById(R.id.confirm_btn).performClick();
        // The skin enables the layout on its serial queue.
        StartedIme.settleSkin();

        assertTrue(layoutPage.isFinishing());
        assertEquals("[true:0]", layoutsEnabled.toString());
    }

    /**
     * The input method started after the 26-key choice shows the full pinyin
     * keys, and letters typed on them are spelled (on a screen as wide as the layouts are drawn).
     */
    @Test
    @Config(qualifiers = "w720dp-h1280dp")
    public void theChosenFullKeysAreShownAtTheNextStart() throws InterruptedException {
        pickMode(0);
        StartedIme ime = StartedIme.start();
        try {
            StartedIme.settleSkin();
            ime.tap('n');
            ime.tap('i');
            assertEquals("ni", StartedIme.service(InputData.class).getDecodeResult().getComposingDisplayText());
        } finally {
            ime.stop();
        }
    }

    /**
     * After the 笔画 choice (the fourth row) the input method starts on the stroke
     * keys (35): the tapped strokes are the composing text and the candidate, which the list key
     * shows in the stroke method's list (panel 8), where a tap commits it and shows the keys again;
     * 拼音 leads back to the pinyin pad, and from there the pad's layout key
     * (-2374) shows the layout dialog, whose 笔画 row shows the stroke keys again.
     */
    @Test
    @Config(qualifiers = "w720dp-h1280dp")
    public void theChosenStrokeKeysTypeStrokesUntilPinyinIsTapped() throws InterruptedException {
        pickMode(3);
        StartedIme ime = StartedIme.start();
        try {
            StartedIme.settleSkin();
            ime.tap('1');
            ime.tap('4');
            assertEquals("一丶", StartedIme.service(InputData.class).getDecodeResult().getComposingDisplayText());
            assertTrue(StartedIme.service(InputModeManager.class).isBHMode());
            ime.tap(-1011);
            assertTrue(ime.shownKeysWith(-1015).contains(-1015));
            EngineCandidatesFromStartTest.tapOnlyCandidate(ime, "一丶");
            assertEquals("一丶", ime.editor.getText().toString());

            ime.tap(-1322);
            assertTrue(ime.shownKeysWith('9').contains((int) '9'));
            ime.tapInWindow(-2374);
            shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
            assertTrue(ime.shownKeysWith(-1322).containsAll(Arrays.asList(-1322, (int) '1')));
        } finally {
            ime.stop();
        }
    }

    /**
     * After the 笔画 choice a URL field shows the English keys (the full keys, as
     * none was chosen for English), whose letters commit, and keeps the strokes with their layout
     * for the next start; the next plain field shows the strokes again, which compose.
     */
    @Test
    @Config(qualifiers = "w720dp-h1280dp")
    public void aUrlFieldAfterTheStrokeKeysTypesEnglishAndTheNextFieldStrokes() throws InterruptedException {
        pickMode(3);
        StartedIme ime = StartedIme.start(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        try {
            StartedIme.settleSkin();
            ime.tapInWindow('w');
            ime.tapInWindow('e');
            ime.tapInWindow(-1001);
            assertEquals("we", ime.editor.getText().toString());
            assertEquals(3, InputModeHelper.getMethodLayout(2));

            ime.editor.setInputType(InputType.TYPE_CLASS_TEXT);
            EditorInfo info = new EditorInfo();
            ReflectionHelpers.callInstanceMethod(ime.ime, "doStartInput",
                    ClassParameter.from(InputConnection.class, ime.editor.onCreateInputConnection(info)),
                    ClassParameter.from(EditorInfo.class, info), ClassParameter.from(boolean.class, false));
            ime.tapInWindow('3');
            ime.tapInWindow('1');
            assertEquals("丿一", StartedIme.service(InputData.class).getDecodeResult().getComposingDisplayText());
        } finally {
            ime.stop();
        }
    }

    /**
     * The layout dialog (切换布局) closes when the keyboard hides, as Back hides it,
     * and is not there when the keyboard shows again.
     */
    @Test
    @Config(qualifiers = "w720dp-h1280dp")
    public void theLayoutDialogClosesWhenTheKeyboardHides() {
        StartedIme ime = StartedIme.start();
        try {
            ime.tapInWindow(-2374);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            ime.ime.hideWindow();
            ime.ime.showWindow(true);
            StartedIme.idle();
            assertFalse(dialog.isShowing());
        } finally {
            ime.stop();
        }
    }

    /**
     * On the stroke keys 符 and 123 show the symbol and the digit panel (1059 and
     * 803, the stroke method's), and their back key shows the strokes again.
     */
    @Test
    @Config(qualifiers = "w720dp-h1280dp")
    public void theStrokeKeysSymbolAndDigitPanelsGoBackToTheStrokes() throws InterruptedException {
        pickMode(3);
        StartedIme ime = StartedIme.start();
        try {
            StartedIme.settleSkin();
            ime.tapInWindow(-1200);
            assertTrue(ime.shownKeysWith((int) '、').contains((int) '、'));
            ime.tapInWindow(-1010);
            assertTrue(ime.shownKeysWith(-1322).containsAll(Arrays.asList(-1322, (int) '1')));
            ime.tapInWindow(-1062);
            assertTrue(ime.shownKeysWith((int) '9').containsAll(Arrays.asList((int) '@', (int) '9')));
            ime.tapInWindow(-1010);
            assertTrue(ime.shownKeysWith(-1322).containsAll(Arrays.asList(-1322, (int) '1')));
        } finally {
            ime.stop();
        }
    }

    /** The stroke keys' digit panel types its digits; back on the strokes, 1 spells 一 again. */
    @Test
    public void theStrokeKeysDigitPanelTypesItsDigits() throws InterruptedException {
        pickMode(3);
        StartedIme ime = StartedIme.start();
        try {
            StartedIme.settleSkin();
            ime.tapInWindow(-1062);
            ime.shownKeysWith('@');
            for (char digit : "249".toCharArray()) {
                ime.tapInWindow(digit);
            }
            assertEquals("249", ime.editor.getText().toString());
            ime.tapInWindow(-1010);
            ime.shownKeysWith(-1322);
            ime.tapInWindow('1');
            assertEquals("一", StartedIme.service(InputData.class).getDecodeResult().getComposingDisplayText());
        } finally {
            ime.stop();
        }
    }

    @Test
    public void eachOtherLayoutEnablesItsOwnSet() throws InterruptedException {
        List<String> layoutsEnabled = recordLayoutsEnabled();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InputKeyBoardLayoutSelectActivity.class);
        intent.putStringArrayListExtra("pipeline", new ArrayList<>());
        for (int row : new int[] {1, 3, 4}) {
            InputKeyBoardLayoutSelectActivity layoutPage = start(InputKeyBoardLayoutSelectActivity.class, intent);
            RecyclerView list = layoutPage.findViewById(R.id.mode_recyclerview);
            list.scrollToPosition(row);
            tapRow(list, row);
            layoutPage.findViewById(R.id.confirm_btn).performClick();
            StartedIme.settleSkin();
        }
        assertEquals("[true:6, true:4, true:3]", layoutsEnabled.toString());
    }
}
