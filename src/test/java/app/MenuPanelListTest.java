/*
 * Builds a SettingsMenuViewModel against a real MenuDataImpl and two dynamic proxies published on
 * the FIGI bundle context. It then checks the order of the panel items and how groupItems splits
 * them into pages. Last, it taps one item through CandidateClickHandler and checks that exactly
 * one key action is sent and the item's badge is cleared. The view model reaches the menu only
 * through the published InputData service, and the key action only through IKeyActionService.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.input.process.IKeyActionService;
import com.iflytek.inputmethod.input.data.interfaces.InputData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The in-keyboard menu panel lists the menu file's items, the user's saved ones first and in the
 * saved order, and a tap sends the item's key action and uses up its badge.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuPanelListTest {

    @Test
    public void panelListsTheMenuItemsAndATapRunsTheItemsKeyAction() {
        Application context = RuntimeEnvironment.getApplication();
        ConfigStorage.init(context);
        // FIGI is attached before any getBundleContext call below, so the services can be
        // published on its bundle context.
        FIGI.App.attachBaseContext(context, new com.iflytek.figi.Config().setBundleInstallDelay(true));
        MenuDataImpl menu = new MenuDataImpl(context, null);
        // This proxy answers only getMenu, with the menu built above, and returns null for every
        // other InputData method.
        FIGI.getBundleContext().publishService(InputData.class.getName(), Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {InputData.class},
                (p, m, args) -> "getMenu".equals(m.getName()) ? menu : null));
        final List<Object[]> keyActions = new ArrayList<>();
        // Each call on this proxy records its argument array and returns true, so the assertions
        // below can read which key action the tap sent.
        FIGI.getBundleContext().publishService(IKeyActionService.class.getName(), Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {IKeyActionService.class},
                (p, m, args) -> {
                    keyActions.add(args);
                    return true;
                }));
        // The saved ids are set before registerMenuListener runs, so the saved items can be placed
        // first.
        RunConfig.setUserSavedMenuPanelIdsV3("9,1");

        MenuPanelFragment fragment = new MenuPanelFragment();
        fragment.viewModel = new SettingsMenuViewModel();
        fragment.viewModel.registerMenuListener();

        // The live data is read straight after registerMenuListener, so the items must already be
        // set by then.
        List<MenuPanelItem> items = fragment.viewModel.getNormalItemsLiveData().getValue();
        assertEquals("全部设置", items.get(0).getName());
        assertEquals("常用语", items.get(1).getName());
        assertEquals("快捷翻译", items.get(2).getName());
        // The pages: tool, display, other.
        List<List<MenuPanelItem>> pages = fragment.viewModel.groupItems(items);
        // The three pages together hold the 15 items in the order tool, display, other.
        assertEquals(7, pages.get(0).size());
        assertEquals(5, pages.get(1).size());
        assertEquals(3, pages.get(2).size());

        MenuPanelItem phrases = items.get(1);
        // The item is given a badge so the tap has one to use up; the last assertion checks that
        // it is gone.
        phrases.setBadge(new MenuBadgeBean());
        new CandidateClickHandler(fragment).onCandidateClick(phrases);

        // A count of exactly one shows that the tap sends a single key action.
        assertEquals(1, keyActions.size());
        assertEquals(28, keyActions.get(0)[0]);
        assertEquals(-70, keyActions.get(0)[1]);
        assertNull(phrases.getBadge());
    }
}
