package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.input.process.IKeyActionService;
import com.iflytek.inputmethod.menupanel.edit.MenuPanelEditActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The menu panel edit screen, a screen of the manifest opened over the running keyboard:
 * it lists the keyboard's menu; a tap takes an item out of the menu, Save stores the edit and the
 * keyboard's menu panel then shows the menu without it. The menu keeps at least four items (a toast
 * refuses more), and leaving with unsaved changes asks first.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuPanelEditScreenTest {

    private StartedIme started;

    @Before
    public void setUp() {
        started = StartedIme.start();
    }

    @After
    public void tearDown() {
        started.stop();
    }

    @Test
    public void savedEditIsWhatTheKeyboardsMenuShows() {
        MenuPanelEditActivity screen = Robolectric.buildActivity(MenuPanelEditActivity.class).setup().get();
        RecyclerView menu = screen.findViewById(R.id.recyclerViewMenuItems);
        assertEquals(16, menu.getAdapter().getItemCount());

        item(menu, "常用语").performClick();
        assertEquals(15, menu.getAdapter().getItemCount());
        screen.findViewById(R.id.tvSave).performClick();
        assertTrue(screen.isFinishing());

        // The menu key opens the keyboard's menu panel, which now lists the saved menu.
        AssistSettings.setPrivacyAuthorized(true);
        StartedIme.service(IKeyActionService.class).onKeyAction(28, -69, 0, null, null);
        View root = started.inputView.getRootView();
        for (int i = 0; i < 100 && MenuPanelKeyTest.find(root, "快捷翻译") == null; i++) {
            MenuPanelKeyTest.waitForSkin();
        }
        assertTrue(MenuPanelKeyTest.find(root, "快捷翻译").isShown());
        assertNull(MenuPanelKeyTest.find(root, "常用语"));
    }

    @Test
    public void keepsFourItemsAndAsksBeforeLeavingUnsaved() {
        MenuPanelEditActivity screen = Robolectric.buildActivity(MenuPanelEditActivity.class).setup().get();
        RecyclerView menu = screen.findViewById(R.id.recyclerViewMenuItems);
        for (String name : new String[] {"常用语", "快捷翻译", "拍照输入", "跨屏输入", "手写设置", "游戏键盘",
                "剪贴板", "繁体输入", "键盘调节", "音效与振动", "帮助与反馈", "表情"}) {
            item(menu, name).performClick();
        }
        assertEquals(4, menu.getAdapter().getItemCount());

        item(menu, "夜间模式").performClick();
        assertEquals(4, menu.getAdapter().getItemCount());
        assertEquals(screen.getString(R.string.menu_panel_edit_at_least_icon), ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.ivClose).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(ask);
        assertTrue(ask.isShowing());
        assertFalse(screen.isFinishing());
    }

    /** The menu grid's cell of the item with that name, laid out as the screen shows it; null if none. */
    private static View item(RecyclerView menu, String name) {
        menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 1080, 1920);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View cell = menu.getChildAt(i);
            if (cell instanceof TextView && ((TextView) cell).getText().toString().endsWith(name)) {
                return cell;
            }
        }
        return null;
    }
}
