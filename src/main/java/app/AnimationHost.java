package app;

import android.graphics.RectF;

/**
 * What a key animation draws on: it is shown or hidden, and redrawn whole or in part.
 */
public interface AnimationHost {

    void setVisible(boolean visible);

    void invalidate();

    /** Redraws the part (in the host's coordinates); immediate redraws it without waiting. */
    void invalidate(RectF dirty, boolean immediate);
}
