/*
 * Runs the split-words popup end to end against a local HTTP server on a free port. The server's
 * address is written into config before the program starts and removed afterwards. Once the popup
 * opens, the test polls until the word list fills from the server's answer. It then lays the list
 * out at a fixed width, replays a touch drag from the first word to the second, and checks the
 * selection, the clipboard and the closed popup.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.common.view.popup.IPopupManager;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.input.process.separatewords.view.FixedDragSelectLayoutWrapper;
import com.iflytek.inputmethod.separatewords.server.SeparateWordsServer;

import org.junit.After;
import org.junit.Test;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * From the start: the clipboard menu's "split words" popup (window type 43 with a text),
 * asked of the main bundle's popup manager over the shown keyboard, sends the text to the
 * split-words server (its replacement, with a word list), shows the words it answers, and copies the words the user drags across.
 */
@RunWith(RobolectricTestRunner.class)
public class SeparateWordsCopyTest {

    /**
     * Set only once start succeeds, so tearDown stops the program only if it was started.
     */
    private StartedIme started;

    @After
    public void tearDown() {
        if (started != null) {
            started.stop();
        }
    }

    @Test
    public void wordsDraggedAcrossAreCopied() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConfigStorage.init(context);
        // Port 0 lets the server bind any free port, which getPort then reads back for the URL.
        SeparateWordsServer server = new SeparateWordsServer(List.of("今天", "天气", "很好"), 0);
        ConfigStorage.putString("url_blc", UrlAddresses.LOCAL_SERVER, "http://127.0.0.1:" + server.getPort());
        try {
            started = StartedIme.start();
            Bundle bundle = new Bundle();
            bundle.putString("needSeparateWords", "今天天气很好");
            bundle.putInt("fromType", 3);
            // As the clipboard menu's split-words item asks the main bundle's popup manager.
            assertTrue(StartedIme.service(IPopupManager.class).showPopupWindow(43, false, bundle));
            StartedIme.idle();
            PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertNotNull(shown);

            View content = shown.getContentView();
            FixedDragSelectLayoutWrapper words = content.findViewById(R.id.fixed_drag_wrap);
            // The server answers off the main thread. The loop drains the paused main looper and
            // sleeps until the words appear, and gives up after ten seconds so the assertion below
            // reports the failure.
            long end = System.currentTimeMillis() + 10000;
            while (words.getChildCount() == 0 && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals(3, words.getChildCount());
            assertEquals(View.VISIBLE, words.getVisibility());

            // Without an explicit measure and layout the words have zero bounds, and every drag
            // event would land on the same point.
            words.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            words.layout(0, 0, 1080, words.getMeasuredHeight());
            // Down on the first word's centre, then move and up on the second's, makes the
            // selection span the first two words joined with no separator.
            drag(words, MotionEvent.ACTION_DOWN, words.getChildAt(0));
            drag(words, MotionEvent.ACTION_MOVE, words.getChildAt(1));
            drag(words, MotionEvent.ACTION_UP, words.getChildAt(1));
            assertEquals("今天天气", words.getSelectedText());

            View copy = content.findViewById(R.id.tv_separate_copy);
            assertTrue(copy.isClickable());
            copy.performClick();

            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals("今天天气", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            assertFalse(shown.isShowing());
        } finally {
            // Runs even when start or an assertion fails, so the config key and the server do not
            // leak into later tests.
            ConfigStorage.remove("url_blc", UrlAddresses.LOCAL_SERVER);
            server.stop();
        }
    }

    private static void drag(View view, int action, View over) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action,
                (over.getLeft() + over.getRight()) / 2f, (over.getTop() + over.getBottom()) / 2f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
