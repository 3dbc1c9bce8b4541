package com.iflytek.inputmethod.input.animation.interfaces;

import android.animation.Animator;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.iflytek.inputmethod.input.animation.AnimationInvalidationCallback;
import com.iflytek.inputmethod.input.animation.entity.Event;

/**
 * One thing a skin animates on the keyboard: it is drawn in a layer, plays on the events it
 * supports, and reports its animations' start and end to the listener it is given.
 */
public interface IAnimationObject {

    /** The kind of object; 2 is a group of objects. */
    int getType();

    /** Lower layers are drawn first. */
    int getLayer();

    /** The events the object plays on; null or empty for none. */
    Event[] getAllSupportEvents();

    void setAnimatorListener(Animator.AnimatorListener listener);

    void setInvalidateCallback(AnimationInvalidationCallback callback);

    /** Takes over the animation switchers of the other object, a copy of this one. */
    void updateAnimationSwitcher(IAnimationObject other);

    /** Points the object's click events at the view type given. */
    void reviseClickEventArg(int masterViewType);

    /** Plays the object's animations for the event; false when it does not play on it. */
    boolean playOnEvent(Event event);

    void draw(Canvas canvas);

    void cancelAnimations();

    boolean isAnimating();

    /** True while the object follows the user's touch. */
    boolean isTouchMode();

    /** Fits the object into the whole area the animations take. */
    void adaptSize(Rect rect);

    void release();

    /** A copy of the object for the key given, sharing its switchers. */
    IAnimationObject cloneForKey(int key);
}
