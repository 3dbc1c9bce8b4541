/*
 * Writes a one-picture pack into the expression picture folder and opens the expression panel for
 * an editor of a notes app. It then switches to the picture tab (index 2) and takes the pack's
 * page. It checks that the page's first row carries the not-supported text. After the picture's
 * image has loaded, a touch tap on the picture must show the not-supported toast and leave the
 * editor empty.
 */
package app;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.input.emoji.constants.ExpDataConstant;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A picture pack in an editor that takes no pictures (a notes app): the pack's page says so in its
 * first row, and a tapped picture gives the hint that pictures can't be sent here. On a 720x1280
 * phone, where the page has room for that row and the pictures' first row.
 */
@RunWith(RobolectricTestRunner.class)
public class PicturePackOutsideChatTest {

    private StartedIme started;

    @After
    public void tearDown() {
        started.stop();
    }

    @Test
    @Config(qualifiers = "w720dp-h1280dp")
    public void tappedPictureGivesTheNotSupportedHint() throws IOException {
        File pack = new File(ExpDataConstant.getSdcardExpressionPictureNewDir(), "cats");
        // Also accepts the folder when an earlier test already created it.
        assertTrue(pack.isDirectory() || pack.mkdirs());
        try (FileOutputStream out = new FileOutputStream(new File(pack, "wave.png"))) {
            // These are the same picture bytes that the other pack tests write.
            out.write(android.util.Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP438AAAAQB"
                    + "AYDFKhhdAAAAAElFTkSuQmCC", android.util.Base64.DEFAULT));
        }
        started = ExpressionKeyboard.openPanel("com.example.notes");
        // Authorized before the picture tab is clicked, because that tab asks for the privacy
        // choice first.
        AssistSettings.setPrivacyAuthorized(true);
        ExpressionKeyboard.shown(started, ExpressionTabView.class).get(2).performClick();
        ExpressionKeyboard.settleByTask(started, 30);
        RecyclerView page = null;
        for (RecyclerView list : ExpressionKeyboard.shown(started, RecyclerView.class)) {
            // The page is the first shown list with at least two children, the header row plus a
            // picture; lists with zero or one child are skipped.
            if (list.getChildCount() > 1 && page == null) {
                page = list;
            }
        }
        TextView hint = page.getChildAt(0).findViewById(R.id.header_middle_textview);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.expression_nosupport), hint.getText().toString());

        View item = page.getChildAt(1);
        ImageView image = (ImageView) ((ViewGroup) item).getChildAt(0);
        // The image loads asynchronously: up to 60 settles of 30 tasks each, stopping as soon as a
        // drawable is set.
        for (int i = 0; i < 60 && image.getDrawable() == null; i++) {
            ExpressionKeyboard.settleByTask(started, 30);
        }
        long now = android.os.SystemClock.uptimeMillis();
        // A real down/up pair at (5, 5), 50 ms apart, goes through the item's own touch handling
        // rather than performClick.
        item.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        item.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        ExpressionKeyboard.settleByTask(started, 30);

        assertTrue(ShadowToast.showedToast(RuntimeEnvironment.getApplication()
                .getString(R.string.expression_hint_commit_picture_not_support)));
        assertEquals("", started.editor.getText().toString());
    }
}
