package app;

import android.view.View;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.input.emoji.constants.ExpDataConstant;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 19 (picture packs): a downloaded pack installed in the picture folder shows on the
 * expression panel's picture tab, and a tapped picture is sent to the chat app's editor.
 */
@RunWith(RobolectricTestRunner.class)
public class PicturePackCommitTest {

    private StartedIme started;

    @After
    public void tearDown() {
        if (started != null) {
            started.stop();
        }
    }

    /** The picture page's loading animation keeps the looper busy: run it for a bounded time. */
    private void settleBounded() {
        for (int i = 0; i < 30; i++) {
            // Task by task: a view that asks for layout while laid out would keep idleFor from ending.
            org.robolectric.shadows.ShadowLooper looper = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper());
            for (int task = 0; task < 50 && !looper.getNextScheduledTaskTime().isZero(); task++) {
                looper.runOneTask();
            }
            View root = started.inputView.getRootView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1200);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Test
    public void pictureOfAnInstalledPackIsSent() throws IOException {
        File pack = new File(ExpDataConstant.getSdcardExpressionPictureNewDir(), "cats");
        assertTrue(pack.isDirectory() || pack.mkdirs());
        File picture = new File(pack, "wave.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A whole 1x1 PNG, which Glide can decode.
            out.write(android.util.Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP438AAAAQB"
                    + "AYDFKhhdAAAAAElFTkSuQmCC", android.util.Base64.DEFAULT));
        }

        started = ExpressionKeyboard.openPanel("com.tencent.mobileqq");
        // The user chose the full mode in the privacy dialog the picture tab asks for first.
        AssistSettings.setPrivacyAuthorized(true);
        ExpressionKeyboard.shown(started, ExpressionTabView.class).get(2).performClick();
        settleBounded();

        android.support.v7.widget.RecyclerView page = null;
        for (android.support.v7.widget.RecyclerView list
                : ExpressionKeyboard.shown(started, android.support.v7.widget.RecyclerView.class)) {
            // The pack's page comes before the tab strip's list.
            if (list.getChildCount() > 0 && page == null) {
                page = list;
            }
        }
        assertTrue("the pack's pictures show", page != null);
        // A picture takes touches once Glide has shown it.
        View item = page.getChildAt(0);
        android.widget.ImageView image = (android.widget.ImageView) ((android.view.ViewGroup) item).getChildAt(0);
        for (int i = 0; i < 60 && image.getDrawable() == null; i++) {
            settleBounded();
        }
        assertTrue("Glide shows the picture", image.getDrawable() != null);
        // The item has no click listener, only a touch listener (performClick does nothing): the
        // user's tap, down and up on the picture's middle.
        float x = item.getWidth() / 2f;
        float y = item.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        item.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        item.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        settleBounded();

        assertEquals("file://" + picture.getAbsolutePath(), started.editor.getText().toString());
    }

}
