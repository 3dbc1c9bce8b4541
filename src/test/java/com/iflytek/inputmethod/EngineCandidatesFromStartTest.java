package com.iflytek.inputmethod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;

import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.input.mode.InputModeManager;
import com.iflytek.inputmethod.input.process.OnKeyActionListener;
import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import app.GeneralDecoder;
import app.KeyAction;

/**
 * Issue 26 job 1 from the start: typed pinyin is offered as a candidate by the engine stand-in,
 * and choosing it (as the candidate views do, SmartDecode.inputText with its index) commits it;
 * text to convert comes back as it was, and sentence prediction, which nothing switches off, is on.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineCandidatesFromStartTest {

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
    public void theTypedSpellingIsACandidateThatChoosingCommits() throws InterruptedException {
        started = StartedIme.start();
        StartedIme.settleSkin();
        StartedIme.service(InputModeManager.class).switchLayout(1);
        StartedIme.idle();
        press(2, 'n');
        press(2, 'i');
        DecodeResult result = StartedIme.service(InputData.class).getDecodeResult();
        assertEquals(1, result.getCandidateWordCount());
        assertEquals("ni", result.getCandidateWord(0).getWord());

        StartedIme.service(SmartDecode.class).inputText(null, 0, 0);
        StartedIme.idle();
        assertEquals("ni", started.editor.getText().toString());
        assertTrue(TextUtils.isEmpty(StartedIme.service(InputData.class).getDecodeResult().getComposingDisplayText()));

        assertEquals("语音", StartedIme.service(ImeCoreService.class).convertToTraditionalChinese("语音"));
        GeneralDecoder pinyin = ReflectionHelpers.getField(StartedIme.service(SmartDecode.class), "pinyinEngine");
        assertTrue(pinyin.isSentencePredictEnabled());
    }
}
