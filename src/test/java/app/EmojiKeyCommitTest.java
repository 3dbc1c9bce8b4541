package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.input.mode.InputModeManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Job 17 (emoji panel): in an editor, the toolbar's emoji key opens the expression panel on the
 * emoji tab, and a tapped emoji is committed into the editor; the key shows the panel's tabs from the
 * full pinyin and English keyboards too.
 */
@RunWith(RobolectricTestRunner.class)
public class EmojiKeyCommitTest {

    private StartedIme started;

    @After
    public void tearDown() {
        started.stop();
    }

    @Test
    public void tappedEmojiIsCommittedToTheEditor() {
        started = ExpressionKeyboard.openPanel();

        GridView page = shownPage();
        assertNotNull("the emoji tab shows its first group", page);
        page.performItemClick(page.getChildAt(0), 0, 0);
        ExpressionKeyboard.settle(started);

        assertEquals("\uD83D\uDE00", started.editor.getText().toString());
    }

    /**
     * Issue 63, item 1: on 720x1280, tapped where drawn in the window, the emoji page takes its
     * emoji and the bottom row below the panel its keys: 空格 types on the editor, 返回 shows the
     * keys again; the panel opened again (the cached one) leaves the row free as well.
     */
    @Test
    @Config(qualifiers = "w720dp-h1280dp")
    public void thePanelsBottomRowAnswersWhereItIsDrawn() throws InterruptedException {
        started = StartedIme.start();
        AssistSettings.setOemUserAgreePrivacy(true);
        for (String typed : new String[] {"\uD83D\uDE00 ", "\uD83D\uDE00 \uD83D\uDE00 "}) {
            started.tapInWindow(-1049);
            StartedIme.tapInWindow(ExpressionKeyboard.waitFor(() -> shownPage() == null ? null : shownPage().getChildAt(0)));
            // The page takes a tap as an item click once the pressed state has shown.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            started.tapInWindow(-1071);
            assertEquals(typed, started.editor.getText().toString());
            started.tapInWindow(-1010);
            assertTrue(started.shownKeysWith(-1049).contains(-1049));
        }
    }

    /** The pager's page at its scroll position (the first group of emoji), or null. */
    private GridView shownPage() {
        GridView page = null;
        for (GridView grid : ExpressionKeyboard.shown(started, GridView.class)) {
            if (grid.getParent() instanceof ViewPager && grid.getCount() > 0
                    && grid.getLeft() == ((ViewPager) grid.getParent()).getScrollX()) {
                page = grid;
            }
        }
        return page;
    }

    @Test
    public void emojiKeyShowsTheTabsOnTheFullKeyboards() {
        started = StartedIme.start();
        StartedIme.service(InputModeManager.class).switchLayout(1);
        ExpressionKeyboard.pressEmojiKey(started);
        assertFalse("full pinyin", ExpressionKeyboard.shown(started, ExpressionTabView.class).isEmpty());

        started.tap(-1010);
        started.tap(-1327);
        ExpressionKeyboard.pressEmojiKey(started);
        assertFalse("full English", ExpressionKeyboard.shown(started, ExpressionTabView.class).isEmpty());
    }
}
