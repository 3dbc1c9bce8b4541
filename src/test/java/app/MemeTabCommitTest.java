package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.doutu.server.MemeServer;
import com.iflytek.inputmethod.input.view.display.expression.doutu.display.ExpressionImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Job 6 (memes): the expression keyboard's meme tab shows the hot memes of the meme server, and a
 * tapped one is downloaded and sent to the chat app.
 */
@RunWith(RobolectricTestRunner.class)
public class MemeTabCommitTest {

    private StartedIme started;
    private MemeServer server;

    @After
    public void tearDown() {
        started.stop();
        server.stop();
        ConfigStorage.remove("url_blc", UrlAddresses.LOCAL_SERVER);
        // Process-wide setting: the next test sees the first-use guide again.
        RunConfig.remove("show_auto_send_picture_guidance");
        ExpressionKeyboard.resetFileProvider();
    }

    @Test
    public void hotMemeIsSentToTheChatApp() throws Exception {
        File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "memes");
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, "wave.png"))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        server = new MemeServer(folder, 0);
        ConfigStorage.putString("url_blc", UrlAddresses.LOCAL_SERVER, "http://127.0.0.1:" + server.getPort());
        // The user has seen the guide to automatic sending before.
        RunConfig.setBoolean("show_auto_send_picture_guidance", false);

        started = ExpressionKeyboard.openPanel("com.tencent.mobileqq");
        AssistSettings.setPrivacyAuthorized(true);
        ExpressionKeyboard.shown(started, ExpressionTabView.class).get(3).performClick();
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
        long now = SystemClock.uptimeMillis();
        meme.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        meme.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        Intent sent = ExpressionKeyboard.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        assertNotNull(sent);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mobileqq", sent.getPackage());
        assertNotNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
