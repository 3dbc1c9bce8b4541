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
 * Jobs 6 and 7 from the start: with the keyboard shown in an editor, keys go to the key listener
 * that the main bundle publishes and the input view hands its key grids (InputAttachable), as a
 * key of the shown layout sends them. Pinyin letters reach the decoder as the composing spelling
 * and Delete takes one back; the symbol key opens the symbol panel and its back key returns.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyPressFromStartTest {

    private StartedIme started;

    @After
    public void tearDown() {
        started.stop();
    }

    /** A key as the layout defines it: engine type 2 for a spelling key, 3 for a function key. */
    private static boolean press(OnKeyActionListener keys, int engineType, int code) {
        KeyAction key = KeyAction.obtain(0, code);
        key.setEngineType(engineType);
        boolean handled = keys.onKeyAction(key);
        StartedIme.idle();
        return handled;
    }

    @Test
    public void keysReachTheDecoderAndTheFunctionKeysSwitchPanels() {
        started = StartedIme.start();
        OnKeyActionListener keys = StartedIme.service(OnKeyActionListener.class);
        SmartDecode decoder = StartedIme.service(SmartDecode.class);
        InputModeManager modes = StartedIme.service(InputModeManager.class);

        assertTrue(press(keys, 2, 'n'));
        assertTrue(press(keys, 2, 'i'));
        assertEquals("ni", decoder.getSmartDecodeResult().getComposingDisplayText());
        assertTrue(press(keys, 3, -1007));
        assertEquals("n", decoder.getSmartDecodeResult().getComposingDisplayText());

        int keyboardLayout = modes.getLayout();
        assertTrue(press(keys, 3, -1200));
        assertEquals(1024, modes.getLayout());
        assertTrue(press(keys, 3, -1010));
        assertEquals(keyboardLayout, modes.getLayout());

    }
}
