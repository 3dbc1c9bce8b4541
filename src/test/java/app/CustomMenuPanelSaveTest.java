package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.input.data.interfaces.InputData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The custom menu screen's save (its view model syncing the panel's items after one was dragged
 * off and two swapped) is what the in-keyboard menu panel shows next.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomMenuPanelSaveTest {

    @Test
    public void savedOrderIsWhatThePanelShowsNext() {
        Application context = RuntimeEnvironment.getApplication();
        ConfigStorage.init(context);
        FIGI.App.attachBaseContext(context, new com.iflytek.figi.Config().setBundleInstallDelay(true));
        MenuDataImpl menu = new MenuDataImpl(context, null);
        FIGI.getBundleContext().publishService(InputData.class.getName(), Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {InputData.class},
                (p, m, args) -> "getMenu".equals(m.getName()) ? menu : null));
        RunConfig.setUserSavedMenuPanelIdsV3("");
        RunConfig.setUserSavedNotShowMenuPanelIdsV3("");

        CustomCandPanel screen = new CustomCandPanel();
        screen.registerMenuListener();
        List<MenuItem2> items = new ArrayList<>(screen.getNormalItemsLegacyLiveData().getValue());
        MenuItem2 removed = items.remove(0);
        Collections.swap(items, 0, 1);
        screen.syncMenuItems(items);

        SettingsMenuViewModel panel = new SettingsMenuViewModel();
        panel.registerMenuListener();
        List<MenuItem2> shown = panel.getNormalItemsLiveData().getValue();
        assertEquals(items.size(), shown.size());
        assertEquals(items.get(0).getName(), shown.get(0).getName());
        assertEquals(items.get(1).getName(), shown.get(1).getName());
        for (MenuItem2 item : shown) {
            assertFalse(removed.getName().equals(item.getName()));
        }
    }
}
