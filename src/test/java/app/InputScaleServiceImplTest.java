/*
 * Starts the full input method, captures the panel the skin builds for the current mode, then
 * raises the stored portrait keyboard height and calls updateLoc on the published scale service.
 * An observer records the panel's bottom at the moment it is notified. A recorded value equal to
 * the final bottom therefore shows the resize came first.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.input.mode.InputMode;
import com.iflytek.inputmethod.keyboard.normal.fragments.scale.InputScaleService;
import com.iflytek.inputmethod.newlayout.InputSkinService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Keyboard scale: with the keyboard shown, once the user makes it higher the scale
 * service the main bundle publishes resizes the panel the skin built before its observers hear.
 */
@RunWith(RobolectricTestRunner.class)
public class InputScaleServiceImplTest {

    private StartedIme started;

    @After
    public void tearDown() {
        // Stops the input method each test started, so the next test starts afresh.
        started.stop();
    }

    @Test
    public void higherKeyboardResizesTheShownPanelBeforeObserversHear() throws Exception {
        started = StartedIme.start();
        InputMode mode = StartedIme.service(InputMode.class);
        List<LayoutArea> panels = new ArrayList<>();
        StartedIme.service(InputSkinService.class).getResources().loadLayout(new LayoutDescriptor(
                mode.getKeyboardType(), mode.getLanguage(), mode.getLayout(), mode.getInputLayoutEx(), false),
                (code, descriptor, area, res) -> panels.add(area));
        // The layout load finishes asynchronously; panels stays empty until the skin settles.
        StartedIme.settleSkin();
        LayoutArea panel = panels.get(0);
        int bottom = panel.getBottom();

        InputScaleService scale = StartedIme.service(InputScaleService.class);
        List<Integer> heard = new ArrayList<>();
        // Reading getBottom() inside the callback, not afterwards, is what tests the ordering.
        scale.addObserver(() -> heard.add(panel.getBottom()));
        Settings.setPortKeyboardHeight(6f, false, false);
        scale.updateLoc();
        assertTrue(panel.getBottom() > bottom);
        assertEquals(1, heard.size());
        assertEquals(panel.getBottom(), (int) heard.get(0));
    }
}
