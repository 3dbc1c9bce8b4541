package app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.input.process.IKeyActionService;
import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Speech alternatives (MultiWordManager): a word that the recognizer heard two ways is said into
 * the editor through the speech key; when the cursor is put into that word, its other reading is
 * offered as the decoder's candidate, or on the composing line when that is on, where choosing it
 * replaces the word.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechAlternativesFromStartTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StartedIme started;

    @Before
    public void setUp() {
        SpeechKeyHandlerTest.endConnection();
    }

    @After
    public void tearDown() {
        // The settings are kept for the process: the next test starts with the line off again.
        Settings.setBoolean("key_composing_new_line_enable", false);
        SpeechKeyHandlerTest.endSpeech(started);
    }

    /** Says the text through the speech key, then puts the cursor into the word heard two ways. */
    private void sayAndPutTheCursorIntoTheWord() throws Exception {
        SpeechKeyHandlerTest.allowSpeech();
        started = StartedIme.start();
        // The skin's keyboard layouts are loaded, as on a started phone.
        StartedIme.settleSkin();
        SpeechKeyHandlerTest.record(folder.newFile("speech.pcm"), "今天{天汽|天气}很好");
        StartedIme.service(IKeyActionService.class).onKeyAction(3, -1064, 0, null, null);
        // The words heard more than one way are taken 200 ms after the speech ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("今天天汽很好", started.editor.getText().toString());

        // As the system reports it: the commit moved the cursor to the end, then the user put it
        // into the word.
        started.editor.setSelection(3);
        started.ime.onUpdateSelection(0, 0, 6, 6, -1, -1);
        started.ime.onUpdateSelection(6, 6, 3, 3, -1, -1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static View shownText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shownText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void cursorInAWordHeardTwoWaysOffersItsOtherReading() throws Exception {
        sayAndPutTheCursorIntoTheWord();

        DecodeResult offered = StartedIme.service(SmartDecode.class).getSmartDecodeResult();
        assertEquals(1, offered.getCandidateWordCount());
        assertEquals("天气", offered.getCandidateWord(0).getWord());
    }

    /**
     * With the composing line on: the speech panel closes on the final result, the keyboard's
     * composing line shows the word's other reading, and choosing it replaces the word.
     */
    @Test
    public void choosingTheOtherReadingOnTheComposingLineReplacesTheWord() throws Exception {
        Settings.setBoolean("key_composing_new_line_enable", true);
        sayAndPutTheCursorIntoTheWord();

        shownText(started.inputView, "天气").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals("今天天气很好", started.editor.getText().toString());
    }
}
