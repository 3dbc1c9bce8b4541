package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.common.view.widget.drawable.MyBitmapDrawable;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.input.process.IKeyActionService;
import com.iflytek.inputmethod.input.mode.InputModeManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The in-keyboard menu panel: with the keyboard shown in an editor, the menu key (-69,
 * through the key action service the main bundle publishes) switches to the menu panel (panel 9,
 * layout 2304), whose MenuPanelFragment lists the menu file's groups and items; a tap on an item
 * runs its key action (the handwriting settings dialog for "手写设置") and leaves the menu. The
 * items show the icon pictures of the menu file, loaded through the menu's drawable loader.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuPanelKeyTest {

    private StartedIme started;

    @After
    public void tearDown() {
        started.stop();
    }

    @Test
    public void menuKeyOpensPanelAndATapRunsTheItemsKeyAction() {
        started = StartedIme.start();
        // The menu keys wait for the user's consent to the privacy policy.
        AssistSettings.setPrivacyAuthorized(true);
        InputModeManager modes = StartedIme.service(InputModeManager.class);

        assertTrue(StartedIme.service(IKeyActionService.class).onKeyAction(28, -69, 0, null, null));
        // The menu panel's layout loads on the skin's thread.
        View root = started.inputView.getRootView();
        for (int i = 0; i < 100 && find(root, "手写设置") == null; i++) {
            waitForSkin();
        }
        assertEquals(9, modes.getMode(8L));
        assertTrue(find(root, "输入工具").isShown());
        assertTrue(find(root, "常用语").isShown());
        View handwriting = find(root, "手写设置");

        handwriting.performClick();
        StartedIme.idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(0, modes.getMode(8L));
        View phrases = find(root, "常用语");
        assertTrue(phrases == null || !phrases.isShown());
    }

    /**
     * The menu's 返回, touched where it is drawn in the window, and the Back key
     * as the system sends it to the input method each leave the menu for the keys.
     */
    @Test
    public void backKeyAndSystemBackLeaveTheMenu() {
        started = StartedIme.start();
        AssistSettings.setPrivacyAuthorized(true);
        InputModeManager modes = StartedIme.service(InputModeManager.class);
        View root = started.ime.getWindow().getWindow().getDecorView();

        for (int way = 0; way < 2; way++) {
            started.tap(-69);
            for (int i = 0; i < 100 && find(root, "常用语") == null; i++) {
                waitForSkin();
            }
            assertEquals(9, modes.getMode(8L));
            if (way == 0) {
                started.tapInWindow(-1010);
            } else {
                long now = SystemClock.uptimeMillis();
                KeyEvent back = new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0);
                assertTrue(started.ime.onKeyDown(KeyEvent.KEYCODE_BACK, back));
                started.ime.onKeyUp(KeyEvent.KEYCODE_BACK, KeyEvent.changeAction(back, KeyEvent.ACTION_UP));
                StartedIme.idle();
            }
            assertEquals(0, modes.getMode(8L));
            assertNull(find(root, "常用语"));
        }
    }

    /**
     * On the narrow 320x470 screen at 160 dpi each tab's title
     * shows whole on the screen, the login entry stands clear of the tabs, and a finger on a title
     * opens its tab.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachTabTitleShowsWholeAndOpensItsTabWhereItIsDrawn() {
        View root = openMenu("个性化和其他");
        ViewPager pages = root.findViewById(R.id.menu_content_view_pager);
        String[] titles = {"输入工具", "界面设置", "个性化和其他"};
        for (int index : new int[] {1, 2, 0}) {
            View tab = find(root, titles[index]);
            TextView title = tab.findViewById(R.id.expression_bottom_tab_text);
            assertTrue(title.getPaint().measureText(titles[index]) <= tab.getWidth());
            assertTrue(title.getLayout().getHeight() <= tab.getHeight());
            Rect drawn = inWindow(tab);
            assertTrue(drawn.left >= 0 && drawn.right <= root.getWidth());
            assertFalse(Rect.intersects(drawn, inWindow(root.findViewById(R.id.ivUserAvatar))));
            assertFalse(Rect.intersects(drawn, inWindow(root.findViewById(R.id.tvNickName))));

            StartedIme.tapInWindow(title);
            assertEquals(titles[index], index, pages.getCurrentItem());
        }
    }

    /**
     * At a large screen's default keyboard height each item of the menu's page
     * shows its name under its icon, the second row stands whole on the page, and 繁体输入 there,
     * touched at its drawn centre through the window's root view, is turned on.
     */
    @Test
    @Config(qualifiers = "w720dp-h1280dp-mdpi")
    public void eachItemShowsItsNameAndOpensWhereItIsDrawn() {
        View root = openMenu("繁体输入");
        assertItemsShowTheirNamesAndOpenWhereDrawn(started, root);
    }

    /**
     * 常用语 and 繁体输入 (second row) stand whole on the shown menu's page, each with its name
     * whole in it, and 繁体输入 touched at its drawn centre through the window's root view is
     * turned on (its toast).
     */
    static void assertItemsShowTheirNamesAndOpenWhereDrawn(StartedIme started, View root) {
        Rect page = inWindow(root.findViewById(R.id.menu_content_view_pager));
        for (String name : new String[] {"常用语", "繁体输入"}) {
            Rect item = inWindow(find(root, name));
            TextView label = find(root, name).findViewById(R.id.tvName);
            assertTrue(name, page.contains(item) && item.contains(inWindow(label)));
            assertTrue(name, label.getHeight() >= Math.max(label.getLineHeight(), label.getLayout().getHeight()));
            assertTrue(name, label.getPaint().measureText(name) <= label.getWidth());
        }

        StartedIme.tapInWindow(find(root, "繁体输入"));
        assertEquals(started.ime.getString(R.string.toast_settings_traditional_chinese_opened), ShadowToast.getTextOfLatestToast());
    }

    /**
     * 输入工具's 跨屏输入 (-1431), touched where it is drawn, opens the cross-screen bundle's main
     * screen, which FunctionKeyHandler asks the bundle's ICrossScreenInput for.
     */
    @Test
    public void crossScreenInputItemOpensTheCrossScreenScreen() {
        View root = openMenu("跨屏输入");
        StartedIme.tapInWindow(find(root, "跨屏输入"));

        Intent screen = shadowOf(started.ime.getApplication()).getNextStartedActivity();
        assertEquals("com.iflytek.inputmethod.crossscreeninput.CrossScreenMainActivity", screen.getComponent().getClassName());
    }

    /** The window's root view once 菜单 on the started keyboard shows the menu with the named entry. */
    private View openMenu(String name) {
        started = StartedIme.start();
        AssistSettings.setPrivacyAuthorized(true);
        started.tap(-69);
        View root = started.ime.getWindow().getWindow().getDecorView();
        for (int i = 0; i < 100 && find(root, name) == null; i++) {
            waitForSkin();
        }
        return root;
    }

    private static Rect inWindow(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    @Test
    public void menuItemsShowTheirIconPictures() {
        started = StartedIme.start();
        AssistSettings.setPrivacyAuthorized(true);
        StartedIme.service(IKeyActionService.class).onKeyAction(28, -69, 0, null, null);
        View root = started.inputView.getRootView();
        for (int i = 0; i < 100 && find(root, "常用语") == null; i++) {
            waitForSkin();
        }
        ImageView icon = find(root, "常用语").findViewById(R.id.ivIcon);
        assertTrue(icon.isShown());
        assertTrue(icon.getDrawable() instanceof MyBitmapDrawable);
        assertTrue(!find(root, "常用语").findViewById(R.id.tvIcon).isShown());
    }

    /**
     * The help and feedback item (帮助与反馈, -2411) lists common problems and thanks for a picked one.
     */
    @Test
    public void helpAndFeedbackItemListsProblemsAndThanksForThePickedOne() {
        started = StartedIme.start();
        AssistSettings.setPrivacyAuthorized(true);

        tapMenuItem(started, "帮助与反馈");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        shadowOf(dialog).clickOnItem(0);

        assertFalse(dialog.isShowing());
        assertEquals(started.ime.getString(R.string.feedback_thanks), ShadowToast.getTextOfLatestToast());
    }

    /**
     * A user's way to a menu item on the started keyboard: a tap on the candidate bar's menu key
     * (-69), then on the item of the menu panel it opens; an item on a page the pager has not built
     * yet shows once the user picks that page's tab.
     */
    public static void tapMenuItem(StartedIme started, String name) {
        started.tap(-69);
        View root = started.ime.getWindow().getWindow().getDecorView();
        for (int i = 0; i < 100 && find(root, name) == null && find(root, "个性化和其他") == null; i++) {
            waitForSkin();
        }
        for (int i = 0; i < 100 && find(root, name) == null; i++) {
            find(root, "个性化和其他").performClick();
            waitForSkin();
        }
        find(root, name).performClick();
        StartedIme.idle();
    }

    static void waitForSkin() {
        StartedIme.idle();
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        StartedIme.idle();
    }

    /** The view whose content description (an item's or a tab's name) is the given text. */
    static View find(View view, String name) {
        if (name.contentEquals(String.valueOf(view.getContentDescription()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
