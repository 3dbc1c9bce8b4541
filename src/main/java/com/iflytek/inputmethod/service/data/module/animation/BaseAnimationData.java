package com.iflytek.inputmethod.service.data.module.animation;

import android.animation.Animator;
import android.content.Context;

import com.iflytek.inputmethod.input.animation.entity.AnimationTargetProvider;
import com.iflytek.inputmethod.service.data.interfaces.IDrawableLoader;

import java.util.List;

/**
 * One animation of a skin's animation event, read from the skin's animation data: it builds the
 * animators that play it on a target.
 */
public abstract class BaseAnimationData implements Cloneable {

    protected int mEventType;

    public void setEventType(int eventType) {
        mEventType = eventType;
    }

    /** Animations that move by pixels follow the keyboard's scale; others ignore it. */
    public void scale(float scale) {
    }

    /** Animations that show pictures load them here; others have none. */
    public void loadAnimationDrawable(Context context, IDrawableLoader drawableLoader, boolean preload,
                                      String animationStyleId) {
    }

    /** The pictures loaded by loadAnimationDrawable are let go. */
    public void clearBitmapData() {
    }

    public abstract List<Animator> loadAnimation(AnimationTargetProvider provider, boolean onlyLoad);

    @Override
    public BaseAnimationData clone() {
        try {
            return (BaseAnimationData) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
