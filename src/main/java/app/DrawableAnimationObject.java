package app;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.input.animation.interfaces.IAnimationObject;

/**
 * An animation object that animates a picture, whose picture can be replaced (as the keyboard's
 * static image is).
 */
public interface DrawableAnimationObject extends IAnimationObject {

    void setDrawable(AbsDrawable drawable);
}
