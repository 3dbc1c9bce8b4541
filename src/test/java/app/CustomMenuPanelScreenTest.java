package app;

import static org.junit.Assert.assertTrue;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.menupanel.custom.CustomMenuPanelActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 15: the custom candidate-bar-and-menu screen, started as Android starts it from its manifest
 * entry over the started keyboard, shows the menu grid of the keyboard's menu data.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomMenuPanelScreenTest {

    private StartedIme started;

    @After
    public void tearDown() {
        if (started != null) {
            started.stop();
        }
    }

    @Test
    public void screenOpensWithTheMenuItems() {
        started = StartedIme.start();
        CustomMenuPanelActivity screen = Robolectric.buildActivity(CustomMenuPanelActivity.class).setup().get();
        StartedIme.idle();
        assertTrue(screen.recyclerViewMenuPanel.getAdapter().getItemCount() > 0);
    }
}
