/*
 * Checks that AnimationObjectManager plays grouped effects in turn. Two stub effects write "play"
 * and "draw" entries to a shared log. They are registered both as an AnimationObjectList of two
 * single-effect groups and one by one. Each key-down event must play and draw only the next
 * group's effect, and an event type that neither effect supports must not be handled.
 */
package app;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.iflytek.inputmethod.input.animation.AnimationInvalidationCallback;
import com.iflytek.inputmethod.input.animation.AnimationObjectManager;
import com.iflytek.inputmethod.input.animation.entity.Event;
import com.iflytek.inputmethod.input.animation.interfaces.IAnimationObject;
import com.iflytek.inputmethod.service.data.module.animation.AnimationObjectList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Keyboard effects on a key press: a skin with two effect groups played in turn plays one group
 * per press, and only that group is drawn.
 */
@RunWith(RobolectricTestRunner.class)
public class AnimationObjectManagerTest {

    /**
     * The only event type the stub effects list, so KEY_DOWN + 1 is an event that neither
     * supports.
     */
    private static final int KEY_DOWN = 1;

    /**
     * Shared by both effects in the order of calls. It is cleared between presses so each
     * assertion sees one press only.
     */
    private final List<String> log = new ArrayList<>();

    /** An effect of the skin that notes when it plays and is drawn. */
    private final class Effect implements IAnimationObject {
        private final String name;
        /**
         * Made once per effect and returned as its only supported event.
         */
        private final Event[] events = {Event.obtain(KEY_DOWN, null, 0)};

        Effect(String name) {
            this.name = name;
        }

        @Override public int getType() { return 1; }
        @Override public int getLayer() { return 0; }
        @Override public Event[] getAllSupportEvents() { return events; }
        @Override public void setAnimatorListener(Animator.AnimatorListener listener) { }
        @Override public void setInvalidateCallback(AnimationInvalidationCallback callback) { }
        @Override public void updateAnimationSwitcher(IAnimationObject other) { }
        @Override public void reviseClickEventArg(int masterViewType) { }
        /**
         * Logs the play and returns true.
         */
        @Override public boolean playOnEvent(Event event) { log.add("play " + name); return true; }
        @Override public void draw(Canvas canvas) { log.add("draw " + name); }
        @Override public void cancelAnimations() { }
        @Override public boolean isAnimating() { return false; }
        @Override public boolean isTouchMode() { return false; }
        @Override public void adaptSize(Rect rect) { }
        @Override public void release() { }
        /**
         * Returns itself, so any per-key copy made by the manager still logs under the same name.
         */
        @Override public IAnimationObject cloneForKey(int key) { return this; }
    }

    @Test
    public void effectGroupsPlayInTurnOnKeyPresses() {
        Effect first = new Effect("first");
        Effect second = new Effect("second");
        // Two groups of one effect each, played in turn.
        List<List<IAnimationObject>> groups = Arrays.asList(
                Collections.<IAnimationObject>singletonList(first),
                Collections.<IAnimationObject>singletonList(second));
        AnimationObjectManager manager = new AnimationObjectManager();
        manager.addAnimationObjectList(new AnimationObjectList(1, groups));
        // The effects are also added singly. The log shows that per press only the current group's
        // effect is played and drawn.
        manager.addAnimationObject(first);
        manager.addAnimationObject(second);
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));

        // First press: only the first group plays, and the draw that follows paints only it.
        assertTrue(manager.onEvent(Event.obtain(KEY_DOWN, null, 0)));
        manager.draw(canvas);
        assertEquals(Arrays.asList("play first", "draw first"), log);

        log.clear();
        // The second press moves on to the second group, and the first is neither played nor
        // drawn.
        assertTrue(manager.onEvent(Event.obtain(KEY_DOWN, null, 0)));
        manager.draw(canvas);
        assertEquals(Arrays.asList("play second", "draw second"), log);

        // No effect lists this event type, so the manager reports the event as not handled.
        assertFalse(manager.onEvent(Event.obtain(KEY_DOWN + 1, null, 0)));
    }
}
