package app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.GridGroup;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.input.mode.InputModeManager;
import com.iflytek.inputmethod.input.view.display.impl.InputGridRootView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

/**
 * Issue 26 job 3 from the start: with the split keyboard on, the separate keyboard's two halves
 * (its start and end InputViewFragments) show the pinyin keyboard's split layout (1_1.ini): the
 * start half its left letters, the end half its right letters.
 */
@RunWith(RobolectricTestRunner.class)
public class SplitKeyboardHalvesTest {

    private StartedIme started;

    @After
    public void tearDown() {
        Settings.setSeparateKeyboardEnable(false);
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

    @Test
    public void eachHalfOfTheSplitKeyboardHoldsItsLetterKeys() throws InterruptedException {
        started = StartedIme.start();
        StartedIme.service(InputModeManager.class).switchLayout(1);
        Settings.setSeparateKeyboardEnable(true);
        started.ime.onFinishInputView(false);
        started.ime.onStartInputView(started.ime.getCurrentInputEditorInfo(), false);
        KeyboardSeparateService keyboard = (KeyboardSeparateService) started.shownKeyboard();
        Set<Integer> start = new HashSet<>();
        Set<Integer> end = new HashSet<>();
        for (int i = 0; i < 200 && !(start.contains((int) 'q') && end.contains((int) 'p')); i++) {
            Thread.sleep(25);
            StartedIme.idle();
            start = keys(keyboard, "input_fragment_tag");
            end = keys(keyboard, "input_end_fragment_tag");
        }
        assertTrue(start.contains((int) 'q') && start.contains((int) 'a'));
        assertFalse(start.contains((int) 'p'));
        assertTrue(end.contains((int) 'p') && end.contains((int) 'l'));
        assertFalse(end.contains((int) 'q'));
    }
}
