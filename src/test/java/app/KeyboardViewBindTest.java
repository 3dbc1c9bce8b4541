/*
 * Builds a 1080 by 600 candidate grid holding two 108-wide keys in a layout area and binds that
 * area into a SeparateKeyboardLayout shown by an InputGridRootView. It then checks that
 * hit-testing finds nothing before binding and finds each key afterwards. The second test sets an
 * AnimationDrawable as a key's animation result, draws the key into a bitmap and advances the main
 * looper. The pixel colour must go from the first frame to the second. The key helper places each
 * key and adds it to the grid, and this happens before the area is bound.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorTextDrawable;
import com.iflytek.inputmethod.common.view.widget.extend.Pair;
import com.iflytek.inputmethod.input.view.display.impl.InputGridRootView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * A loaded panel is bound into the keyboard view as the layout observer binds it (its top view as
 * the shown grid): the view then shows the panel's keys, and a touch lands on the key under it.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardViewBindTest {

    @Test
    public void theBoundPanelsKeysAreWhatTheKeyboardViewShows() {
        Context context = RuntimeEnvironment.getApplication();
        // The area's width of 1080 matches the width of the bounds set on the next line and on the
        // grid.
        LayoutArea area = new LayoutArea(context, 1080);
        area.initBounds(0, 0, 1080, 600);
        CandidateGridView keyboard = new CandidateGridView(context);
        keyboard.initBounds(0, 0, 1080, 600);
        area.addGrid(keyboard);
        // The helper gives q x from 0 to 108 and w x from 108 to 216, both with y from 0 to 150,
        // so (50, 50) lies in q and (150, 50) lies in w.
        AnchorView q = key(context, keyboard, 1102, 0);
        AnchorView w = key(context, keyboard, 1103, 108);
        area.updateLoc(1f, 1f);

        SeparateKeyboardLayout display = new SeparateKeyboardLayout(context);
        InputGridRootView view = new InputGridRootView(context);
        view.setContentGrid(display);
        // Nothing is bound yet, so the point that will lie over q does not resolve to a key.
        assertFalse(view.getTargetViewInPosition(50, 50) instanceof AnchorView);

        // The area's primary top and bottom views are passed in, and the next assertion expects
        // the grid added to the area to become the container's current grid.
        display.initLayout(area, 0, area.getPrimaryTopView(), area.getPrimaryBottomView(), false, false);
        assertSame(keyboard, display.getLayoutContainer().getCurrentGrid());
        assertSame(q, view.getTargetViewInPosition(50, 50));
        assertSame(w, view.getTargetViewInPosition(150, 50));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anAnimatedLogoIsDrawnInPlaceOfTheStillOneAndAdvances() {
        AnchorView key = new AnchorView(RuntimeEnvironment.getApplication());
        // The 8 by 8 rect matches the bitmap below, so pixel (4, 4) is the centre of whatever the
        // key draws.
        key.setPair(new Pair<Rect, AbsDrawable>(new Rect(0, 0, 8, 8), new MultiColorTextDrawable("a")));
        AnimationDrawable logo = new AnimationDrawable();
        logo.addFrame(new ColorDrawable(Color.RED), 100);
        logo.addFrame(new ColorDrawable(Color.BLUE), 100);
        key.setAnimationResult(new AnimationResult(logo, null));
        // The logo is started before the first draw, so that draw shows frame 0, which is red.
        logo.start();
        Bitmap drawn = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);

        key.draw(new Canvas(drawn));
        assertEquals(Color.RED, drawn.getPixel(4, 4));
        // Idling for 100 ms matches the first frame's duration, so the scheduled frame change runs
        // and the next draw shows blue.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        key.draw(new Canvas(drawn));
        assertEquals(Color.BLUE, drawn.getPixel(4, 4));
    }

    /**
     * Places a key at x from left to left + 108 and y from 0 to 150, then adds it to the given
     * grid.
     */
    private static AnchorView key(Context context, CandidateGridView keyboard, int id, int left) {
        AnchorView key = new AnchorView(context);
        key.setID(id);
        key.initBounds(left, 0, left + 108, 150);
        keyboard.addGrid(key);
        return key;
    }
}
