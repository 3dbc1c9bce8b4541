package app;

import com.iflytek.inputmethod.input.animation.entity.Event;
import com.iflytek.inputmethod.input.animation.interfaces.IAnimationObject;

/**
 * An animation object that also reacts to events sent to it directly (such as the keyboard being
 * hidden), beside the events it plays on.
 */
public interface EventAnimationObject extends IAnimationObject {

    void handleEvent(Event event);
}
