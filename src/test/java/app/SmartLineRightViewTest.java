package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.input.view.control.interfaces.ISmartLineViewService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The smart line's right view: with the composing line on and the keyboard shown, a view a bundle
 * shows on the right of the smart line tells the smart line's observers that a view was shown.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartLineRightViewTest {

    private StartedIme started;

    @After
    public void tearDown() {
        // The settings are kept for the process: the next test starts with the line off again.
        Settings.setBoolean("key_composing_new_line_enable", false);
        started.stop();
    }

    @Test
    public void shownRightViewTellsTheObserversItShows() {
        Settings.setBoolean("key_composing_new_line_enable", true);
        started = StartedIme.start();
        ISmartLineViewService smartLine = StartedIme.service(ISmartLineViewService.class);
        final List<String> told = new ArrayList<>();
        smartLine.addSmartLineViewAddObserver(new EmptySmartLineViewAddObserver() {
            @Override
            public void onShow() {
                told.add("show");
            }

            @Override
            public void onDismiss() {
                told.add("dismiss");
            }
        });

        assertTrue(smartLine.showRightView(new TextView(RuntimeEnvironment.getApplication()),
                ComposingStrategy.Level.LOW));
        assertEquals(Collections.singletonList("show"), told);
    }
}
