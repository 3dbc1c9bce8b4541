package com.iflytek.inputmethod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.iflytek.inputmethod.input.mode.InputModeManager;
import com.iflytek.inputmethod.input.process.OnKeyActionListener;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.KeyAction;

/**
 * From the start: with the keyboard shown in an editor, keys go to the key listener
 * that the main bundle publishes and the input view hands its key grids (InputAttachable), with
 * the type the dispatcher routes by (2 a spelling key, 3 a function key). Pinyin letters reach the
 * decoder as the composing spelling and Delete takes one back; the symbol key shows the symbol
 * panel's keys (SymbolPanelSwitchTest checks its back key).
 */
@RunWith(RobolectricTestRunner.class)
public class KeyPressFromStartTest {

    private StartedIme started;

    @After
    public void tearDown() {
        started.stop();
    }

    private static boolean press(int type, int code) {
        KeyAction key = KeyAction.obtain(type, code);
        boolean handled = StartedIme.service(OnKeyActionListener.class).onKeyAction(key);
        StartedIme.idle();
        return handled;
    }

    @Test
    public void keysReachTheDecoderAndTheFunctionKeysSwitchPanels() throws InterruptedException {
        started = StartedIme.start();
        SmartDecode decoder = StartedIme.service(SmartDecode.class);
        InputModeManager modes = StartedIme.service(InputModeManager.class);
        // The pinyin qwerty keyboard.
        modes.switchLayout(1);
        assertTrue(started.shownKeysWith('n').contains(-1200));

        assertTrue(press(2, 'n'));
        assertTrue(press(2, 'i'));
        assertEquals("ni", decoder.getSmartDecodeResult().getComposingDisplayText());
        assertEquals("ni", decoder.getSmartDecodeResult().getInputSpell());
        assertTrue(press(3, -1007));
        assertEquals("n", decoder.getSmartDecodeResult().getComposingDisplayText());

        assertTrue(press(3, -1200));
        // Panel 4, the symbol panel.
        assertEquals(4, modes.getMode(8L));
        // The symbol panel's own keys are shown, with its back key.
        assertTrue(started.shownKeysWith(-1010).contains(-1010));
    }
}
