/*
 * Drives the started keyboard's expression panel on the emoji tab with synthetic touches and item
 * clicks, then reads the editor text to see what was committed. Each test opens the panel through
 * ExpressionKeyboard.openPanel and keeps it in the shared started field, which tearDown stops.
 * pageHolding finds, among the grids the pager has laid out, one holding the needed kind of item.
 * The tone test depends on the chosen tone being kept under a RunConfig key that tearDown removes.
 * The guide test clears the first-use flag before opening, so the guide popup appears.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.input.emojinotsticker.EmojiCombineItem;
import com.iflytek.inputmethod.depend.input.emojinotsticker.EmojiNormalItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The emoji tab's pages from the started keyboard: a long-pressed emoji offers its skin tones and
 * the chosen one is committed and kept for the next tap; a combined emoji is committed whole.
 */
@RunWith(RobolectricTestRunner.class)
public class EmojiToneAndCombineTest {

    /**
     * The keyboard that each test opens with ExpressionKeyboard.openPanel; its editor shows what
     * the panel committed.
     */
    private StartedIme started;

    @After
    public void tearDown() {
        started.stop();
        // Process-wide setting: the next test starts without a chosen tone.
        RunConfig.remove("emoji_skin_\uD83D\uDC4D");
    }

    @Test
    public void chosenSkinToneIsCommittedAndKept() {
        started = ExpressionKeyboard.openPanel();
        GridView page = pageHolding(EmojiNormalItem.class);
        // Scans adapter positions one by one for the emoji whose tones are tested; the loop has no
        // bound, so it relies on the page from pageHolding holding that emoji.
        int position = 0;
        while (!"\uD83D\uDC4D".equals(((EmojiNormalItem) page.getItemAtPosition(position)).getUnicode())) {
            position++;
        }
        // A GridView only has child views for visible items, so the child index is the adapter
        // position minus the first visible position; for example, position 12 with first visible 8
        // is child 4.
        View thumb = page.getChildAt(position - page.getFirstVisiblePosition());
        // The user's long press on the thumb.
        float x = thumb.getLeft() + thumb.getWidth() / 2f;
        float y = thumb.getTop() + thumb.getHeight() / 2f;
        // Both events share this down time, and the up's event time is one second later, so the
        // grid sees a press held rather than a tap.
        long now = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advancing the main looper a second while the finger is down lets the posted long-press
        // check run before the up arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, x, y, 0));
        // Robolectric's shadow application records the most recently shown popup window, which
        // here is the tone picker.
        PopupWindow tones = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("the long press offers the tones", tones);
        assertTrue(tones.isShowing());
        ((LinearLayout) tones.getContentView()).getChildAt(2).performClick();
        ExpressionKeyboard.settle(started);
        assertEquals("\uD83D\uDC4D\uD83C\uDFFD", started.editor.getText().toString());

        // A plain item click on the same emoji, with no long press, commits it again with the kept
        // tone, so the editor holds the toned pair twice.
        page.performItemClick(page.getChildAt(position - page.getFirstVisiblePosition()), position, position);
        ExpressionKeyboard.settle(started);

        assertEquals("\uD83D\uDC4D\uD83C\uDFFD\uD83D\uDC4D\uD83C\uDFFD", started.editor.getText().toString());
    }

    @Test
    public void combinedEmojiIsCommittedWhole() {
        started = ExpressionKeyboard.openPanel();
        GridView page = pageHolding(EmojiCombineItem.class);
        int position = 0;
        // Takes the first combined item on the page; its single click is expected to commit two
        // emoji at once.
        while (!(page.getItemAtPosition(position) instanceof EmojiCombineItem)) {
            position++;
        }
        page.performItemClick(page.getChildAt(position - page.getFirstVisiblePosition()), position, position);
        ExpressionKeyboard.settle(started);

        assertEquals("\uD83D\uDE02\uD83D\uDC4D", started.editor.getText().toString());
    }

    @Test
    public void firstOpenShowsTheEmojiStoreGuide() {
        // Clearing the flag makes this open count as the first use, so the store guide is shown.
        RunConfig.remove("key_nemoji_first_use_guide_shown");
        started = ExpressionKeyboard.openPanel();
        // One second of main-looper time lets the guide popup appear after the panel opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        PopupWindow guide = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("the guide shows", guide);
        assertTrue(guide.isShowing());
        assertNotNull(guide.getContentView().findViewById(R.id.mask_view));
        // A tap on the mask away from its hole closes the guide.
        View mask = guide.getContentView().getRootView();
        // The popup content has not been through a window layout, so it is measured and laid out
        // at the popup's size to give it and its children bounds before touches are dispatched.
        mask.measure(View.MeasureSpec.makeMeasureSpec(guide.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(guide.getHeight(), View.MeasureSpec.EXACTLY));
        mask.layout(0, 0, guide.getWidth(), guide.getHeight());
        long now = SystemClock.uptimeMillis();
        // A down and an up at (1,1), 50 ms apart, form a tap near the top-left corner of the mask.
        mask.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        mask.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        StartedIme.idle();
        assertFalse(guide.isShowing());
    }

    /** The emoji page (the pager keeps the shown one and its neighbours) with an item of the type. */
    private GridView pageHolding(Class<?> type) {
        for (GridView grid : ExpressionKeyboard.shown(started, GridView.class)) {
            for (int i = 0; i < grid.getCount(); i++) {
                Object item = grid.getItemAtPosition(i);
                // For EmojiNormalItem the item must also report getChangeSkin, so the tone test
                // gets a page with an emoji that takes tones; any other type only needs to match.
                if (type.isInstance(item) && (type != EmojiNormalItem.class
                        || ((EmojiNormalItem) item).getChangeSkin())) {
                    return grid;
                }
            }
        }
        // An AssertionError reports a missing page as a test failure.
        throw new AssertionError("no emoji page holds a " + type.getSimpleName());
    }
}
