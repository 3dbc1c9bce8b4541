package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.menupanel.edit.MenuPanelEditViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What the menu edit screen saves (an item taken out, two swapped) is what the menu panel shows
 * next: the saved order, without the item taken out.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuPanelEditSaveTest {

    @Test
    public void savedEditIsWhatThePanelShowsNext() {
        Application context = RuntimeEnvironment.getApplication();
        ConfigStorage.init(context);
        FIGI.App.attachBaseContext(context, new com.iflytek.figi.Config().setBundleInstallDelay(true));
        MenuDataImpl menu = new MenuDataImpl(context, null);
        FIGI.getBundleContext().publishService(InputData.class.getName(), Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {InputData.class},
                (p, m, args) -> "getMenu".equals(m.getName()) ? menu : null));
        RunConfig.setUserSavedMenuPanelIdsV3("");
        RunConfig.setUserSavedNotShowMenuPanelIdsV3("");

        MenuPanelEditViewModel editor = new MenuPanelEditViewModel();
        editor.loadMenu();
        List<MenuItem2> items = new ArrayList<>(editor.getMenuLiveData().getValue().getItems());
        assertEquals(9, items.size());
        MenuItem2 removed = items.remove(0);
        Collections.swap(items, 0, 1);
        editor.saveItems(items);

        SettingsMenuViewModel panel = new SettingsMenuViewModel();
        panel.registerMenuListener();
        List<MenuItem2> shown = panel.getNormalItemsLiveData().getValue();
        assertEquals(8, shown.size());
        assertEquals("拍照输入", shown.get(0).getName());
        assertEquals("快捷翻译", shown.get(1).getName());
        for (MenuItem2 item : shown) {
            assertFalse(removed.getName().equals(item.getName()));
        }
    }
}
