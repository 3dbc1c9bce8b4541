package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.iflytek.inputmethod.StartedIme;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 17 (emoji panel): in an editor, the toolbar's emoji key opens the expression panel on the
 * emoji tab, and a tapped emoji is committed into the editor.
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
}
