package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.depend.input.process.IKeyActionService;
import com.iflytek.inputmethod.input.mode.InputModeManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;

/**
 * Speech input: the speech key on the started keyboard opens the speech panel (panel 2),
 * whose layout the skin loads from the shipped layout files and the input view shows.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechPanelShowTest {

    private StartedIme started;

    @After
    public void tearDown() {
        started.stop();
        SpeechKeyHandlerTest.endConnection();
    }

    @Test
    public void speechKeyShowsTheSpeechPanel() throws InterruptedException {
        SpeechKeyHandlerTest.endConnection();
        SpeechKeyHandlerTest.allowSpeech();
        started = StartedIme.start();

        assertTrue(StartedIme.service(IKeyActionService.class).onKeyAction(3, -1064, 0, null, null));

        Set<Integer> codes = started.shownKeysWith(-1111);
        assertEquals(2, StartedIme.service(InputModeManager.class).getMode(8L));
        assertTrue(codes.contains(-1111));
        assertTrue(codes.contains(-1066));
    }
}
