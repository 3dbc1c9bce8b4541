package app;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.iflytek.inputmethod.StartedIme;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The emoticon panel: in an editor, the expression panel's emoticon tab shows the text faces,
 * and a tapped face is committed into the editor through the keyboard's key processing.
 */
@RunWith(RobolectricTestRunner.class)
public class EmoticonTabCommitTest {

    private StartedIme started;

    @After
    public void tearDown() {
        started.stop();
    }

    @Test
    public void tappedFaceIsCommittedToTheEditor() {
        started = ExpressionKeyboard.openPanel();
        ExpressionKeyboard.tapTab(started, 1);

        TextView face = null;
        for (TextView view : ExpressionKeyboard.shown(started, TextView.class)) {
            if (view.getParent() instanceof EmoticonGridView && "(^_^)".contentEquals(view.getText())) {
                face = view;
            }
        }
        face.performClick();
        ExpressionKeyboard.settle(started);

        assertEquals("(^_^)", started.editor.getText().toString());
    }
}
