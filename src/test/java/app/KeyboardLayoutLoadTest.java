package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.input.mode.InputMode;
import com.iflytek.inputmethod.newlayout.InputSkinService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * With the keyboard shown, the skin service the main bundle publishes builds the panel of
 * the current language and layout from the assets' layout files, for portrait and landscape.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardLayoutLoadTest {

    private StartedIme started;

    @After
    public void tearDown() {
        started.stop();
    }


    @Test
    public void thePanelOfTheCurrentModeIsBuiltPerOrientation() throws Exception {
        started = StartedIme.start();
        InputMode mode = StartedIme.service(InputMode.class);
        InputResources resources = StartedIme.service(InputSkinService.class).getResources();
        List<LayoutArea> portrait = new ArrayList<>();
        List<LayoutArea> landscape = new ArrayList<>();

        resources.loadLayout(new LayoutDescriptor(mode.getKeyboardType(), mode.getLanguage(), mode.getLayout(),
                mode.getInputLayoutEx(), false), (code, descriptor, area, res) -> portrait.add(area));
        resources.loadLayout(new LayoutDescriptor(mode.getKeyboardType(), mode.getLanguage(), mode.getLayout(),
                mode.getInputLayoutEx(), true), (code, descriptor, area, res) -> landscape.add(area));
        StartedIme.settleSkin();

        assertEquals(1, portrait.size());
        assertEquals(1, landscape.size());
        // Both are built from layout/720/0/0.ini (642 high, 27 keys and the candidate row) for the
        // 320 px wide screen.
        assertEquals(Math.round(642 * 320 / 720f), portrait.get(0).getLayoutHeight());
        assertNotSame(portrait.get(0), landscape.get(0));
        assertEquals(28, landscape.get(0).getCandidateView().getChildCount());
    }

    /**
     * On a screen not 720 px wide the keyboard follows its height too: on a 320x470 screen the
     * bottom row's 半屏手写 (-1325), tapped in the window, shows the handwriting panel (its key -1322).
     */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void theKeyboardFitsASmallScreen() throws Exception {
        started = StartedIme.start();
        started.tapInWindow(-1325);
        assertTrue(started.shownKeysWith(-1322).contains(-1322));
    }

    /**
     * On a keyboard taller than its layout (height step 3, as 键盘调节 stores it)
     * the bottom row, drawn below the layout's own height, takes a tap: 半屏手写 (-1325), tapped in
     * the window, shows the handwriting panel.
     */
    @Test
    @Config(qualifiers = "w720dp-h1280dp")
    public void theBottomRowOfATallerKeyboardTakesATap() throws Exception {
        Settings.setPortKeyboardHeight(3, false, false);
        started = StartedIme.start();
        started.tapInWindow(-1325);
        assertTrue(started.shownKeysWith(-1322).contains(-1322));
    }
}
