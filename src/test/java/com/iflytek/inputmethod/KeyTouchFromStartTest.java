package com.iflytek.inputmethod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.SystemClock;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.GridGroup;
import com.iflytek.inputmethod.input.mode.InputModeManager;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.AnchorView;

/**
 * From the start: a finger's tap on a key of the keyboard the started input method
 * shows becomes the key's action (BaseKeyTouchHandler, to the key listener the main bundle
 * publishes): letter keys spell for the decoder, Delete takes one back, the symbol key and the
 * symbol panel's back key switch panels; a number field shows the digit panel. The screen is as
 * wide as the layouts are drawn (720).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h1280dp")
public class KeyTouchFromStartTest {

    private StartedIme started;

    @After
    public void tearDown() {
        started.stop();
    }

    private static AnchorView find(Grid grid, int code) {
        if (grid instanceof AnchorView && grid.getVisibility() == View.VISIBLE
                && ((AnchorView) grid).getKeyAction(0) != null && ((AnchorView) grid).getKeyAction(0).getCode() == code) {
            return (AnchorView) grid;
        }
        if (grid instanceof GridGroup) {
            for (int i = 0; i < ((GridGroup) grid).getChildCount(); i++) {
                AnchorView found = find(((GridGroup) grid).getChildAt(i), code);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown key with the code, once the keyboard's layout has loaded. */
    private AnchorView shownKey(int code) throws InterruptedException {
        AnchorView key = null;
        for (int i = 0; i < 200 && key == null; i++) {
            Thread.sleep(25);
            StartedIme.idle();
            key = find(started.gridRoot().getContentGrid(), code);
        }
        return key;
    }

    private void tap(AnchorView key) {
        assertNotNull(key);
        View root = started.gridRoot();
        float x = (key.getLeft() + key.getRight()) / 2f;
        float y = (key.getTop() + key.getBottom()) / 2f;
        long down = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
        root.dispatchTouchEvent(event);
        event.setAction(MotionEvent.ACTION_UP);
        root.dispatchTouchEvent(event);
        event.recycle();
        StartedIme.idle();
    }

    @Test
    public void tapsOnTheShownKeysSpellAndDelete() throws InterruptedException {
        started = StartedIme.start();
        SmartDecode decoder = StartedIme.service(SmartDecode.class);
        // The pinyin qwerty keyboard.
        StartedIme.service(InputModeManager.class).switchLayout(1);
        tap(shownKey('n'));
        tap(shownKey('i'));
        assertEquals("ni", decoder.getSmartDecodeResult().getComposingDisplayText());
        // The keyboard's view measures as high as the keyboard it shows.
        assertEquals(started.gridRoot().getContentGrid().getHeight(), started.gridRoot().getMeasuredHeight());
        tap(shownKey(-1007));
        assertEquals("n", decoder.getSmartDecodeResult().getComposingDisplayText());

        // The symbol key shows the symbol panel; its back key shows the qwerty keys again.
        tap(shownKey(-1200));
        tap(shownKey(-1010));
        assertNotNull(shownKey('n'));
    }

    /** On the nine-key pad a punctuation key after a spelling commits both. */
    @Test
    public void punctuationAfterASpellingIsCommittedWithIt() {
        started = StartedIme.start();
        started.tap('0');
        started.tap('，');
        assertEquals("0，", started.editor.getText().toString());
    }

    /** A number field shows the digit panel (with its @ key, which the main panels lack). */
    @Test
    public void aNumberFieldShowsTheDigitPanel() throws InterruptedException {
        started = StartedIme.start(InputType.TYPE_CLASS_NUMBER);
        assertNotNull(shownKey('@'));
    }
}
