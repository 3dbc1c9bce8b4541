package app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.iflytek.inputmethod.StartedIme;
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
 * offered as the decoder's candidate.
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
        SpeechKeyHandlerTest.endSpeech(started);
    }

    @Test
    public void cursorInAWordHeardTwoWaysOffersItsOtherReading() throws Exception {
        SpeechKeyHandlerTest.allowSpeech();
        started = StartedIme.start();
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

        DecodeResult offered = StartedIme.service(SmartDecode.class).getSmartDecodeResult();
        assertEquals(1, offered.getCandidateWordCount());
        assertEquals("天气", offered.getCandidateWord(0).getWord());
    }
}
