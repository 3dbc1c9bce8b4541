package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.depend.input.hardkeyboard.IHkbSpeechManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Hardware-keyboard speech: with a hardware keyboard attached the started input method
 * serves it with the floating hardware keyboard; its speech key shows that keyboard's speech view
 * (through the speech manager the main bundle publishes and the controller listening to it) and
 * what was said is committed into the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class HkbSpeechTest {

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
    public void speechKeyOfTheHardwareKeyboardCommitsWhatWasSaid() throws Exception {
        SpeechKeyHandlerTest.record(folder.newFile("speech.pcm"), "硬键盘说话");
        SpeechKeyHandlerTest.allowSpeech();
        StartedIme.attachHardwareKeyboard();
        started = StartedIme.start();

        int key = KeyEvent.KEYCODE_LANGUAGE_SWITCH;
        started.ime.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
        started.ime.onKeyUp(key, new KeyEvent(KeyEvent.ACTION_UP, key));
        StartedIme.idle();

        assertTrue(StartedIme.service(IHkbSpeechManager.class).isShowing());
        assertEquals("硬键盘说话", started.editor.getText().toString());
    }
}
