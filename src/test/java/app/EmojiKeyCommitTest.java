package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.input.mode.InputModeManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

        // The pager's page at its scroll position: the first group of emoji.
        GridView page = null;
        for (GridView grid : ExpressionKeyboard.shown(started, GridView.class)) {
            if (grid.getParent() instanceof ViewPager && grid.getCount() > 0
                    && grid.getLeft() == ((ViewPager) grid.getParent()).getScrollX()) {
                page = grid;
            }
        }
        assertNotNull("the emoji tab shows its first group", page);
        page.performItemClick(page.getChildAt(0), 0, 0);
        ExpressionKeyboard.settle(started);

        assertEquals("\uD83D\uDE00", started.editor.getText().toString());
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
