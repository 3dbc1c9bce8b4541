package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.GridGroup;
import com.iflytek.inputmethod.depend.input.process.IKeyActionService;
import com.iflytek.inputmethod.input.mode.InputModeManager;
import com.iflytek.inputmethod.input.view.display.impl.InputGridRootView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

/**
 * Speech input (job 35): the speech key on the started keyboard opens the speech panel (panel 2),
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

        Set<Integer> codes = new HashSet<>();
        for (int i = 0; i < 200 && !codes.contains(-1067); i++) {
            Thread.sleep(25);
            StartedIme.idle();
            codes.clear();
            collect(gridRoot(started.inputView).getContentGrid(), codes);
        }
        assertEquals(2, StartedIme.service(InputModeManager.class).getMode(8L));
        assertTrue(codes.contains(-1067));
        assertTrue(codes.contains(-1075));
    }

    private static InputGridRootView gridRoot(View view) {
        if (view instanceof InputGridRootView) {
            return (InputGridRootView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                InputGridRootView found = gridRoot(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(Grid grid, Set<Integer> codes) {
        if (grid instanceof AnchorView && ((AnchorView) grid).getKeyAction(0) != null) {
            codes.add(((AnchorView) grid).getKeyAction(0).getCode());
        }
        if (grid instanceof GridGroup) {
            for (int i = 0; i < ((GridGroup) grid).getChildCount(); i++) {
                collect(((GridGroup) grid).getChildAt(i), codes);
            }
        }
    }
}
