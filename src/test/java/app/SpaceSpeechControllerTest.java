package app;

import static org.junit.Assert.assertEquals;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.depend.input.process.IKeyActionService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Space-bar speech: holding the space key sends the space-speech key (-1360) and letting
 * it go the space-up key (-1080), through the key service the main bundle publishes; speech runs
 * while it is held and what was said is committed into the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class SpaceSpeechControllerTest {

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
    public void holdingSpaceCommitsWhatWasSaid() throws Exception {
        SpeechKeyHandlerTest.record(folder.newFile("speech.pcm"), "空格说话");
        SpeechKeyHandlerTest.allowSpeech();
        started = StartedIme.start();
        IKeyActionService keys = StartedIme.service(IKeyActionService.class);

        keys.onKeyAction(3, -1360, 0, null, null);
        StartedIme.idle();
        keys.onKeyAction(3, -1080, 0, null, null);
        StartedIme.idle();

        assertEquals("空格说话", started.editor.getText().toString());
    }
}
