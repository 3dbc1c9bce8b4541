package com.iflytek.inputmethod.input.view.display.guide.deatchkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import java.time.Duration;

import app.R;

import com.iflytek.inputmethod.input.view.display.guide.view.DetachKeyboardGuideView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The split-keyboard guide grades a swipe on its guide view: a one-finger swipe that ends lower
 * than it started is shown as a reverse slide, and skipping closes the guide.
 */
@RunWith(RobolectricTestRunner.class)
public class DetachKeyboardGuideActivityTest {

    /** The guide as the keyboard's split guide page starts it (DetachStartPage's "next"). */
    private static MIDetachKeyboardGuideActivity startedGuide(Application app) {
        // Lottie times its frames by the real clock, so frames that move the looper's clock on
        // would run it past the panel's 3 s timeouts while the guide animation plays; frames
        // wait for the clock instead, which the swipe below moves on by a moment.
        ShadowChoreographer.setPaused(true);
        Intent intent = new Intent(app, MIDetachKeyboardGuideActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MIDetachKeyboardGuideActivity activity =
                Robolectric.buildActivity(MIDetachKeyboardGuideActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void downwardSwipeIsGradedAsReverseSlideAndSkipCloses() {
        Application app = RuntimeEnvironment.getApplication();
        MIDetachKeyboardGuideActivity activity = startedGuide(app);

        DetachKeyboardGuideView guideView = activity.findViewById(R.id.detach_view);
        long now = SystemClock.uptimeMillis();
        guideView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100f, 100f, 0));
        guideView.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100f, 180f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        TextView notice = activity.findViewById(R.id.detach_lottie_notice_tv);
        assertEquals(app.getString(R.string.detach_guide_fail_reverse_slide), notice.getText().toString());

        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.detach_jump_tv).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aOneFingerSwipeAfterATwoFingerOneIsGradedAsReverseSlide() {
        Application app = RuntimeEnvironment.getApplication();
        MIDetachKeyboardGuideActivity activity = startedGuide(app);

        DetachKeyboardGuideView guideView = activity.findViewById(R.id.detach_view);
        long now = SystemClock.uptimeMillis();
        // A two-finger try first, then the plain one-finger downward swipe.
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = 100f; at[0].y = 100f; at[1].x = 200f; at[1].y = 100f;
        guideView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100f, 100f, 0));
        guideView.onTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 2, ids, at, 0, 0, 1f, 1f, 0, 0, 0, 0));
        guideView.onTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 100f, 100f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        guideView.onTouchEvent(MotionEvent.obtain(now + 200, now + 200, MotionEvent.ACTION_DOWN, 100f, 100f, 0));
        guideView.onTouchEvent(MotionEvent.obtain(now + 200, now + 250, MotionEvent.ACTION_UP, 100f, 180f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        TextView notice = activity.findViewById(R.id.detach_lottie_notice_tv);
        assertEquals(app.getString(R.string.detach_guide_fail_reverse_slide), notice.getText().toString());
    }
}
