package com.iflytek.inputmethod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;

import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.input.mode.InputModeManager;
import com.iflytek.inputmethod.input.process.OnKeyActionListener;
import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.InputDataChangeListener;
import app.KeyAction;

/**
 * From the start: pinyin keys go through the decoder (DecoderManager, GeneralDecoder), whose
 * results the started input method hands to the views that show candidates and composing text (the
 * input data's listeners), and Enter or Space commits the spelling to the editor. The decoding engine is a
 * stand-in without a dictionary: its result is the typed spelling, its one candidate.
 */
@RunWith(RobolectricTestRunner.class)
public class DecodeResultToScreenTest {

    private StartedIme started;

    @After
    public void tearDown() {
        started.stop();
    }

    private static void press(int type, int code) {
        assertTrue(StartedIme.service(OnKeyActionListener.class).onKeyAction(KeyAction.obtain(type, code)));
        StartedIme.idle();
    }

    @Test
    public void spellingReachesTheComposingViewsAndEnterCommitsIt() {
        started = StartedIme.start();
        // The pinyin qwerty keyboard.
        StartedIme.service(InputModeManager.class).switchLayout(1);
        StartedIme.idle();
        InputData data = StartedIme.service(InputData.class);
        List<String> composing = new ArrayList<>();
        InputDataChangeListener view = (type, value) ->
                composing.add(((DecodeResult) value).getComposingDisplayText());
        // Type 2: the composing text, as the composing and search-advice views listen for it.
        data.addOnInputDataChangeListener(2L, view);

        press(2, 'n');
        press(2, 'i');
        assertTrue(composing.size() > 0);
        assertEquals("ni", composing.get(composing.size() - 1));
        assertEquals("", started.editor.getText().toString());

        press(3, -1001);
        assertEquals("ni", started.editor.getText().toString());
        assertTrue(TextUtils.isEmpty(data.getDecodeResult().getComposingDisplayText()));

        // Space commits the spelling too, and the composing views are emptied.
        press(2, 'n');
        press(2, 'i');
        press(3, -1071);
        assertEquals("nini", started.editor.getText().toString());
        assertTrue(TextUtils.isEmpty(composing.get(composing.size() - 1)));
    }
}
