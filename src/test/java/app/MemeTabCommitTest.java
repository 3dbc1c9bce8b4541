/*
 * Drives the started keyboard against a local meme server that serves a single picture. It opens
 * the expression panel with the chat app's package as the editor's and switches to the fourth
 * expression tab. It then waits for a meme picture to load, taps that picture's list item and
 * checks the share intent the app starts. The server and the started keyboard are kept in fields
 * so that tearDown can stop both after the test.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.doutu.server.MemeServer;
import com.iflytek.inputmethod.input.view.display.expression.doutu.display.ExpressionImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Memes: the expression keyboard's meme tab shows the hot memes of the meme server, and a
 * tapped one is downloaded and sent to the chat app.
 */
@RunWith(RobolectricTestRunner.class)
public class MemeTabCommitTest {

    private StartedIme started;
    private MemeServer server;

    @After
    public void tearDown() {
        started.stop();
        ExpressionKeyboard.stopMemes(server);
    }

    @Test
    public void hotMemeIsSentToTheChatApp() throws Exception {
        // The server serves the memes folder with one picture in it, so any loaded image on the
        // tab comes from that file.
        server = ExpressionKeyboard.serveMemes("memes", "wave.png");

        started = ExpressionKeyboard.openPanel("com.tencent.mobileqq");
        AssistSettings.setPrivacyAuthorized(true);
        // shown lists the visible views of the given class, and index 3 picks the fourth tab.
        ExpressionKeyboard.shown(started, ExpressionTabView.class).get(3).performClick();
        // The first image with a drawable set is a picture that has finished loading; the climb
        // stops at the RecyclerView's direct child, the list item that receives the tap.
        View meme = ExpressionKeyboard.waitFor(() -> {
            for (ExpressionImageView image : ExpressionKeyboard.shown(started, ExpressionImageView.class)) {
                if (image.getDrawable() != null) {
                    View item = image;
                    while (!(item.getParent() instanceof RecyclerView)) {
                        item = (View) item.getParent();
                    }
                    return item;
                }
            }
            return null;
        });
        // Down and up share one timestamp and the point (5, 5), which is relative to the item
        // because the events go straight to it; together they make a tap with no meta keys.
        long now = SystemClock.uptimeMillis();
        meme.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        meme.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        // getNextStartedActivity takes the intent off the shadow's queue, so polling waits until
        // the download is done and the share screen is started.
        Intent sent = ExpressionKeyboard.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        assertNotNull(sent);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mobileqq", sent.getPackage());
        // The stream extra carries the downloaded picture; a null here means the intent was sent
        // without it.
        assertNotNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
