/*
 * Checks how the separate keyboard layout sizes and places its container from scale params. The
 * horizontal key scale shrinks the layout's width, and the style's scale value shifts the
 * container right by that many pixels.
 */
package app;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SeparateKeyboardLayoutTest {

    @Test
    public void keyboardDataScalesTheContainerFromTheLayoutAndShiftsItByTheStyle() {
        Context context = RuntimeEnvironment.application;
        SeparateKeyboardLayout layout = new SeparateKeyboardLayout(context);
        LayoutArea area = new LayoutArea(context, 1000);
        area.setBounds(0, 0, 1000, 600);
        layout.initLayout(area, 0, null, null, false, false);

        InputScaleParams params = new InputScaleParams();
        params.getDisplayScaleParams().setKeyScaleX(0.9f);
        params.getDisplayScaleParams().getScaleParams().setMode(0);
        params.getDisplayScaleParams().getScaleParams().setScale(30f);

        // Applied twice: the scale is taken from the layout's own size each time, not compounded.
        layout.setKeyboardData(params);
        // With the 1000-pixel area and a scale of 0.9, each call yields 900; compounding would
        // give 810 after the second call.
        layout.setKeyboardData(params);

        ScrollableGridGroup container = layout.getLayoutContainer();
        assertEquals(900, layout.getWidth());
        assertEquals(30, container.getLeft());
        assertEquals(930, container.getRight());
        // The height keeps the area's 600 because only a horizontal scale was set.
        assertEquals(600, container.getHeight());
        assertEquals(30, layout.getLayoutOffsetX());
        // The writing area moves with the container.
        assertEquals(new Rect(30, 0, 930, 600), container.getScaledBounds());
    }
}
