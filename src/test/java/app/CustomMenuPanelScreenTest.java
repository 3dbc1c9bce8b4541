package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.menupanel.custom.CustomMenuPanelActivity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 15: the custom candidate-bar-and-menu screen, started as Android starts it from its manifest
 * entry over the started keyboard, shows the menu grid of the keyboard's menu data; an item dragged
 * off the grid and saved is gone from the keyboard's menu panel.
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
        List<MenuItem2> grid = ((CandidateDropTarget) screen.recyclerViewMenuPanel.getAdapter()).getCandidates();
        assertTrue(grid.size() > 1);

        // An item dragged off the menu grid, then the save button.
        MenuItem2 removed = grid.remove(0);
        screen.findViewById(ResourceIds.Id.tvSave).performClick();
        StartedIme.idle();

        assertTrue(screen.isFinishing());
        SettingsMenuViewModel keyboardMenu = new SettingsMenuViewModel();
        keyboardMenu.registerMenuListener();
        List<MenuItem2> shown = keyboardMenu.getNormalItemsLiveData().getValue();
        assertEquals(grid.size(), shown.size());
        for (MenuItem2 item : shown) {
            assertNotEquals(removed.getName(), item.getName());
        }
    }
}
