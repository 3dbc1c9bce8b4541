/*
 * Runs a list of animation objects as one object: each call is passed to the members in the list's
 * current order, and the combined answers come back as one. The group owns its own copy of the
 * list, and randomize reorders it in place. That order decides the draw order, and also which
 * member pairs with which in updateAnimationSwitcher. cloneForKey builds a new group from the
 * members' clones, so each key gets its own members.
 */
package app;

import android.animation.Animator;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.iflytek.inputmethod.input.animation.AnimationInvalidationCallback;
import com.iflytek.inputmethod.input.animation.entity.Event;
import com.iflytek.inputmethod.input.animation.interfaces.IAnimationObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Animation objects drawn and played together in one layer, in an order that randomize shuffles.
 */
public class AnimationGroup implements IAnimationObject {

    /**
     * getType reports this constant for every group, whatever types its members have.
     */
    public static final int TYPE_GROUP = 2;

    /**
     * The group's layer is set at construction; the members' own layers are never read.
     */
    private final int layer;
    private final List<IAnimationObject> objects;

    public AnimationGroup(int layer, List<IAnimationObject> objects) {
        this.layer = layer;
        // The list is copied, so shuffling does not reorder the caller's list and later changes to
        // the caller's list do not reach the group.
        this.objects = new ArrayList<>(objects);
    }

    /** Shuffles the order the objects are drawn and played in. */
    public void randomize() {
        // The shuffle also changes which members updateAnimationSwitcher pairs, so calling it
        // before or after pairing gives different partners.
        Collections.shuffle(objects);
    }

    public int getObjectCount() {
        return objects.size();
    }

    @Override
    public int getType() {
        return TYPE_GROUP;
    }

    @Override
    public int getLayer() {
        return layer;
    }

    /** The events of all the objects, each once. */
    @Override
    public Event[] getAllSupportEvents() {
        // Repeats are dropped by Event equality and first-seen order is kept. For example, members
        // with [A, B] and [B, C] give [A, B, C]. A member returning null adds nothing.
        Set<Event> events = new LinkedHashSet<>();
        for (IAnimationObject object : objects) {
            Event[] own = object.getAllSupportEvents();
            if (own != null) {
                Collections.addAll(events, own);
            }
        }
        return events.toArray(new Event[0]);
    }

    @Override
    public void setAnimatorListener(Animator.AnimatorListener listener) {
        for (IAnimationObject object : objects) {
            object.setAnimatorListener(listener);
        }
    }

    @Override
    public void setInvalidateCallback(AnimationInvalidationCallback callback) {
        for (IAnimationObject object : objects) {
            object.setInvalidateCallback(callback);
        }
    }

    /** Pairs the objects by position with those of the other group. */
    @Override
    public void updateAnimationSwitcher(IAnimationObject other) {
        if (!(other instanceof AnimationGroup)) {
            return;
        }
        List<IAnimationObject> others = ((AnimationGroup) other).objects;
        // Only the common prefix is paired: with 3 objects here and 2 there, the third gets no
        // call.
        int n = Math.min(objects.size(), others.size());
        for (int i = 0; i < n; i++) {
            objects.get(i).updateAnimationSwitcher(others.get(i));
        }
    }

    @Override
    public void reviseClickEventArg(int masterViewType) {
        for (IAnimationObject object : objects) {
            object.reviseClickEventArg(masterViewType);
        }
    }

    /** Plays every object that plays on the event; true if any does. */
    @Override
    public boolean playOnEvent(Event event) {
        // There is no early exit, so every member sees the event even after one has played.
        boolean played = false;
        for (IAnimationObject object : objects) {
            if (object.playOnEvent(event)) {
                played = true;
            }
        }
        return played;
    }

    @Override
    public void draw(Canvas canvas) {
        for (IAnimationObject object : objects) {
            object.draw(canvas);
        }
    }

    @Override
    public void cancelAnimations() {
        for (IAnimationObject object : objects) {
            object.cancelAnimations();
        }
    }

    @Override
    public boolean isAnimating() {
        // The loop stops at the first animating member, and an empty group reports false.
        for (IAnimationObject object : objects) {
            if (object.isAnimating()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isTouchMode() {
        for (IAnimationObject object : objects) {
            if (object.isTouchMode()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void adaptSize(Rect rect) {
        for (IAnimationObject object : objects) {
            object.adaptSize(rect);
        }
    }

    @Override
    public void release() {
        for (IAnimationObject object : objects) {
            object.release();
        }
    }

    @Override
    public IAnimationObject cloneForKey(int key) {
        List<IAnimationObject> clones = new ArrayList<>(objects.size());
        for (IAnimationObject object : objects) {
            clones.add(object.cloneForKey(key));
        }
        // The clone keeps this layer and the current, possibly shuffled, order.
        return new AnimationGroup(layer, clones);
    }
}
