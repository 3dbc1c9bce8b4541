/*
 * Builds GradientGuideMaskView with no layout attributes and adds a single region with id 7. It
 * then sends a down and an up at the same point inside that region through dispatchTouchEvent. The
 * listener must receive the id exactly once.
 */
package com.iflytek.inputmethod.input.view.display.guide.view;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The soft-edged guide mask: a tap inside its hole is reported to the region listener.
 */
@RunWith(RobolectricTestRunner.class)
public class GradientGuideMaskViewTest {

    @Test
    public void tapInTheHoleReportsTheRegion() {
        GradientGuideMaskView view = new GradientGuideMaskView(RuntimeEnvironment.getApplication(), null);
        List<Integer> clicked = new ArrayList<>();
        view.setRegionClickListener(clicked::add);
        // 7 is the id the listener must report; the tap at (55, 45) below falls inside this
        // region.
        view.addRegion(7, 50, 50, 20);

        long now = SystemClock.uptimeMillis();
        // Down and up share one point 50 ms apart, so the gesture is a tap and not a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 55, 45, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 55, 45, 0));

        List<Integer> expected = new ArrayList<>();
        expected.add(7);
        // One entry only: the tap is reported once, on the up and not also on the down.
        assertEquals(expected, clicked);
    }
}
