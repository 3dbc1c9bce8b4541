package com.iflytek.inputmethod.service.data.module.animation.object;

import android.content.Context;

import com.iflytek.inputmethod.input.animation.interfaces.IAnimationObject;
import com.iflytek.inputmethod.service.data.interfaces.IDrawableLoader;

/**
 * The data of one animation object as a skin's animation file describes it: scaled to the keyboard,
 * its pictures loaded, and built into the animation object that plays it. The kinds of objects
 * are read from the skin's animation files.
 */
public abstract class BaseAnimationObjectData {

    /** Scales the object's sizes and positions. */
    public abstract void scale(float scale);

    /** Loads the object's pictures from the skin (now, or later when preload is false). */
    public abstract void loadAnimationDrawable(Context context, IDrawableLoader drawableLoader, boolean preload,
            String animationStyleId);

    /** Drops the loaded pictures. */
    public abstract void clearData();

    /**
     * Builds the animation object for the view, starting after the delay; with onlyLoad it is
     * built without playing. Null when the data can't build one.
     */
    public abstract IAnimationObject loadAnimationObject(Context context, int viewId, long delay, boolean onlyLoad);
}
