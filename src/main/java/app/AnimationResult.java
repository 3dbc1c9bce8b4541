package app;

import android.graphics.drawable.Drawable;

/**
 * An animated logo for the menu key, as LogoAnimFactory builds it: the drawable that switches its
 * frames, and the frame timing it was made from.
 */
public class AnimationResult {

    final Drawable drawable;
    final Object animInfo;

    public AnimationResult(Drawable drawable, Object animInfo) {
        this.drawable = drawable;
        this.animInfo = animInfo;
    }
}
