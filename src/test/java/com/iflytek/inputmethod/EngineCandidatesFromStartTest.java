package com.iflytek.inputmethod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.GridGroup;
import com.iflytek.inputmethod.common.view.widget.drawable.TextDrawable;
import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.input.mode.InputModeManager;
import com.iflytek.inputmethod.input.process.OnKeyActionListener;
import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecodeInner;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import app.AnchorView;
import app.GeneralDecoder;
import app.KeyAction;

/**
 * From the start: typed pinyin is offered as a candidate by the engine stand-in,
 * shown in the keyboard's candidate row, and a tap on it commits it; sentence prediction, which
 * nothing switches off, is on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h1280dp")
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

    /** The shown candidate items (type 12) of the keyboard. */
    public static void shownCandidates(Grid grid, List<AnchorView> out) {
        if (grid.getType() == 12 && grid.isVisible()) {
            out.add((AnchorView) grid);
        } else if (grid instanceof GridGroup) {
            for (int i = 0; i < ((GridGroup) grid).getChildCount(); i++) {
                shownCandidates(((GridGroup) grid).getChildAt(i), out);
            }
        }
    }

    /** Starts the keyboard on the pinyin keys (layout 1), once its keys have loaded. */
    private void startOnPinyinKeys() throws InterruptedException {
        started = StartedIme.start();
        StartedIme.settleSkin();
        StartedIme.service(InputModeManager.class).switchLayout(1);
        StartedIme.settleSkin();
        started.shownKeysWith('q');
    }

    @Test
    public void theTypedSpellingIsACandidateThatATapCommits() throws InterruptedException {
        startOnPinyinKeys();
        press(2, 'n');
        press(2, 'i');
        DecodeResult result = StartedIme.service(InputData.class).getDecodeResult();
        assertEquals(1, result.getCandidateWordCount());
        assertEquals("ni", result.getCandidateWord(0).getWord());

        tapOnlyCandidate(started, "ni");
        assertEquals("ni", started.editor.getText().toString());
        assertTrue(TextUtils.isEmpty(StartedIme.service(InputData.class).getDecodeResult().getComposingDisplayText()));

        GeneralDecoder pinyin = ReflectionHelpers.getField(StartedIme.service(SmartDecode.class), "pinyinEngine");
        assertTrue(pinyin.isSentencePredictEnabled());
    }

    /**
     * A committed word is answered with its association, what the user
     * dictionary's words go on with after it; it shows in the candidate row and a tap commits it.
     */
    @Test
    public void aCommitShowsItsAssociationThatATapCommits() throws InterruptedException {
        startOnPinyinKeys();
        SmartDecode decode = StartedIme.service(SmartDecode.class);
        decode.addUserWordToEngineSync("nihao".toCharArray(), 1);
        try {
            press(2, 'n');
            press(2, 'i');
            tapOnlyCandidate(started, "ni");
            assertEquals("ni", started.editor.getText().toString());

            tapOnlyCandidate(started, "hao");
            assertEquals("nihao", started.editor.getText().toString());
            assertEquals(0, StartedIme.service(InputData.class).getDecodeResult().getCandidateWordCount());
        } finally {
            ((SmartDecodeInner) decode).deleteUserWord("nihao".toCharArray(), true, 0);
        }
    }

    /**
     * On the nine-key pad the candidate row's list key (-1011) opens the expanded
     * candidate list (panel 1) with the candidates; page down keeps the only page; back shows the
     * keys with the candidates kept.
     */
    @Test
    public void theListKeyShowsTheCandidatesAndBackTheKeys() throws InterruptedException {
        started = StartedIme.start();
        StartedIme.settleSkin();
        started.shownKeysWith('4');
        started.tap('6');
        started.tap('4');
        started.tap(-1011);
        started.shownKeysWith(-1015);
        onlyCandidate(started, "64");
        started.tap(-1015);
        onlyCandidate(started, "64");
        started.tap(-1010);
        started.shownKeysWith('4');
        onlyCandidate(started, "64");
    }

    /**
     * A pick in the expanded candidate list commits it and shows the keys again,
     * with its association, as the list's back key does.
     */
    @Test
    public void aPickInTheListShowsTheKeysWithItsAssociation() throws InterruptedException {
        startOnPinyinKeys();
        SmartDecode decode = StartedIme.service(SmartDecode.class);
        decode.addUserWordToEngineSync("nihao".toCharArray(), 1);
        try {
            started.tapInWindow('n');
            started.tapInWindow('i');
            started.tapInWindow(-1011);
            started.shownKeysWith(-1015);
            tapOnlyCandidate(started, "ni");

            assertEquals("ni", started.editor.getText().toString());
            assertTrue(started.shownKeysWith('q').contains((int) 'q'));
            onlyCandidate(started, "hao");
        } finally {
            ((SmartDecodeInner) decode).deleteUserWord("nihao".toCharArray(), true, 0);
        }
    }

    /** The list shows twelve candidates a page, its page keys turn it, and a tap commits the one tapped. */
    @Test
    public void theListPagesAndATapCommitsTheCandidateOfItsPage() throws InterruptedException {
        started = StartedIme.start();
        StartedIme.settleSkin();
        started.shownKeysWith('4');
        List<String> words = new ArrayList<>();
        for (int i = 0; i < 14; i++) {
            words.add("w" + i);
        }
        // As the calculator hands the decoder its result.
        StartedIme.service(SmartDecode.class).setCandidateWords(words, 0);
        StartedIme.idle();
        started.tap(-1011);
        started.shownKeysWith(-1015);
        started.tap(-1015);
        started.tap(-1014);
        List<AnchorView> shown = new ArrayList<>();
        shownCandidates(started.gridRoot().getContentGrid(), shown);
        assertEquals(12, shown.size());
        assertEquals("w0", ((TextDrawable) shown.get(0).getForeground().second).getText());
        started.tap(-1015);
        shown.clear();
        shownCandidates(started.gridRoot().getContentGrid(), shown);
        assertEquals(2, shown.size());
        tap(started, shown.get(1));
        assertEquals("w13", started.editor.getText().toString());
    }

    /** The one candidate the keyboard shows, which must be the given word. */
    public static AnchorView onlyCandidate(StartedIme started, String word) {
        List<AnchorView> shown = new ArrayList<>();
        shownCandidates(started.gridRoot().getContentGrid(), shown);
        assertEquals(1, shown.size());
        assertEquals(word, ((TextDrawable) shown.get(0).getForeground().second).getText());
        return shown.get(0);
    }

    /** Taps the one candidate the keyboard shows, which must be the given word. */
    public static void tapOnlyCandidate(StartedIme started, String word) {
        tap(started, onlyCandidate(started, word));
    }

    /** A tap on the candidate where it is drawn, given to the keyboard's window. */
    private static void tap(StartedIme started, AnchorView candidate) {
        int[] at = new int[2];
        started.gridRoot().getLocationInWindow(at);
        float x = at[0] + (candidate.getLeft() + candidate.getRight()) / 2f;
        float y = at[1] + (candidate.getTop() + candidate.getBottom()) / 2f;
        long down = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
        started.gridRoot().getRootView().dispatchTouchEvent(event);
        event.setAction(MotionEvent.ACTION_UP);
        started.gridRoot().getRootView().dispatchTouchEvent(event);
        event.recycle();
        StartedIme.idle();
    }
}
