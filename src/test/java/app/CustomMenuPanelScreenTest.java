package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.GridGroup;
import com.iflytek.inputmethod.common.view.widget.drawable.TextDrawable;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.input.mode.InputModeManager;
import com.iflytek.inputmethod.menupanel.custom.CustomMenuPanelActivity;
import com.iflytek.inputmethod.service.data.interfaces.ICustomCand;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The custom candidate-bar-and-menu screen, started as Android starts it from its manifest
 * entry over the started keyboard, shows the menu grid of the keyboard's menu data; an item dragged
 * off the grid and saved is gone from the keyboard's menu panel. The skin's custom candidate bar
 * shows its default items in the screen's bar slots; a tapped slot gives its item back to the menu
 * grid, a tapped grid item takes the empty slot, the save keeps both for the keyboard, and the
 * restore puts the default back. The started keyboard's candidate bar (its candidate row while
 * there are no candidates) shows the menu key and the saved items, and a tap runs a key's action.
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
        List<MenuPanelItem> grid = ((CandidateDropTarget) screen.recyclerViewMenuPanel.getAdapter()).getCandidates();
        assertTrue(grid.size() > 1);

        // An item dragged off the menu grid, then the save button.
        MenuPanelItem removed = grid.remove(0);
        screen.findViewById(R.id.tvSave).performClick();
        StartedIme.idle();

        assertTrue(screen.isFinishing());
        SettingsMenuViewModel keyboardMenu = new SettingsMenuViewModel();
        keyboardMenu.registerMenuListener();
        List<MenuPanelItem> shown = keyboardMenu.getNormalItemsLiveData().getValue();
        assertEquals(grid.size(), shown.size());
        for (MenuPanelItem item : shown) {
            assertNotEquals(removed.getName(), item.getName());
        }
    }

    @Test
    public void barSlotsMoveToAndFromTheGridAndRestoreTheDefault() {
        started = StartedIme.start();
        CustomMenuPanelActivity screen = Robolectric.buildActivity(CustomMenuPanelActivity.class).setup().get();
        StartedIme.idle();
        assertEquals(Arrays.asList("表情", "常用语", "快捷翻译", "手写设置"), barNames(screen));

        // The second slot's item goes back to the grid, a grid item takes the emptied slot.
        slot(screen.recyclerViewCustomCand, 1).performClick();
        assertEquals(Arrays.asList("表情", "快捷翻译", "手写设置"), barNames(screen));
        List<MenuPanelItem> grid = ((CandidateDropTarget) screen.recyclerViewMenuPanel.getAdapter()).getCandidates();
        int night = -1;
        for (int i = 0; i < grid.size(); i++) {
            night = "夜间模式".equals(grid.get(i).getName()) ? i : night;
        }
        slot(screen.recyclerViewMenuPanel, night).performClick();
        assertEquals(Arrays.asList("表情", "夜间模式", "快捷翻译", "手写设置"), barNames(screen));
        screen.findViewById(R.id.tvSave).performClick();
        StartedIme.idle();

        ICustomCand bar = ((ImeDataService) ServiceLocator.getService(screen, "data_service")).getCustomCand();
        assertTrue(bar.isValidCustom(6));
        assertTrue(!bar.isValidCustom(1));
        assertEquals(Arrays.asList("常用语"), keyboardMenuNames(Arrays.asList("常用语", "夜间模式")));

        CustomMenuPanelActivity again = Robolectric.buildActivity(CustomMenuPanelActivity.class).setup().get();
        StartedIme.idle();
        assertEquals(Arrays.asList("表情", "夜间模式", "快捷翻译", "手写设置"), barNames(again));
        again.findViewById(R.id.tvRestoreToDefault).performClick();
        StartedIme.idle();
        assertEquals(Arrays.asList("表情", "常用语", "快捷翻译", "手写设置"), barNames(again));
        assertTrue(bar.isValidCustom(1) && bar.isValidCustom(-1049));
        assertEquals(Arrays.asList("常用语", "夜间模式"), keyboardMenuNames(Arrays.asList("常用语", "夜间模式")));
    }

    @Test
    public void theKeyboardsCandidateBarShowsTheSavedItemsAndTheirKeysWork() throws InterruptedException {
        started = StartedIme.start();
        StartedIme.settleSkin();
        AssistSettings.setPrivacyAuthorized(true);
        assertEquals(Arrays.asList("菜单", "表情", "常用语", "快捷翻译", "手写设置"), keyboardBar(started.gridRoot().getContentGrid()));

        // The screen's save path, then its restore.
        ICustomCand bar = ((ImeDataService) ServiceLocator.getService(started.ime, "data_service")).getCustomCand();
        bar.updateSelectItems(Arrays.asList(6, 2));
        StartedIme.idle();
        assertEquals(Arrays.asList("菜单", "夜间模式", "快捷翻译"), keyboardBar(started.gridRoot().getContentGrid()));
        bar.restoreSelectItemsToDefault();
        StartedIme.idle();
        assertEquals(Arrays.asList("菜单", "表情", "常用语", "快捷翻译", "手写设置"), keyboardBar(started.gridRoot().getContentGrid()));

        // A tap on the bar's menu key opens the menu panel.
        AnchorView menu = keyboardBarKeys(started.gridRoot().getContentGrid(), new ArrayList<AnchorView>()).get(0);
        long down = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, menu.getLeft() + 5, menu.getTop() + 5, 0);
        started.gridRoot().dispatchTouchEvent(event);
        event.setAction(MotionEvent.ACTION_UP);
        started.gridRoot().dispatchTouchEvent(event);
        StartedIme.idle();
        assertEquals(9, StartedIme.service(InputModeManager.class).getMode(8L));
    }

    private static List<String> keyboardBar(Grid grid) {
        List<String> texts = new ArrayList<>();
        for (AnchorView key : keyboardBarKeys(grid, new ArrayList<AnchorView>())) {
            texts.add(((TextDrawable) key.getForeground().second).getText());
        }
        return texts;
    }

    /** The shown keys of the keyboard's candidate row. */
    private static List<AnchorView> keyboardBarKeys(Grid grid, List<AnchorView> out) {
        for (int i = 0; grid instanceof GridGroup && i < ((GridGroup) grid).getChildCount(); i++) {
            Grid child = ((GridGroup) grid).getChildAt(i);
            if (grid instanceof LayoutFileData.CandidateRow && child.isVisible()) {
                out.add((AnchorView) child);
            }
            keyboardBarKeys(child, out);
        }
        return out;
    }

    private static List<String> barNames(CustomMenuPanelActivity screen) {
        List<String> names = new ArrayList<>();
        for (CustomCandItem item : ((CustomCandidateAdapter) screen.recyclerViewCustomCand.getAdapter()).getShownItems()) {
            names.add(item.getName());
        }
        return names;
    }

    /** Of the given names, those the keyboard's menu panel shows. */
    private static List<String> keyboardMenuNames(List<String> names) {
        SettingsMenuViewModel keyboardMenu = new SettingsMenuViewModel();
        keyboardMenu.registerMenuListener();
        List<String> shown = new ArrayList<>();
        for (MenuPanelItem item : keyboardMenu.getNormalItemsLiveData().getValue()) {
            if (names.contains(item.getName())) {
                shown.add(item.getName());
            }
        }
        return shown;
    }

    private static View slot(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
