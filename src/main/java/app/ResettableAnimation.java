package app;

import android.graphics.Rect;

/**
 * One transform of a key animation (translate, scale, typewriter...): the animators set its
 * values, and for each frame the host gives it the bounds, applies it and marks it ready for the
 * next values; reset brings it back to none.
 */
public interface ResettableAnimation<T> {

    void updateBounds(Rect bounds);

    void apply();

    void markReady();

    void reset();
}
