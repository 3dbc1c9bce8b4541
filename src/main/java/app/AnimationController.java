package app;

import android.view.View;

import com.iflytek.inputmethod.input.animation.AnimationObjectManager;
import com.iflytek.inputmethod.input.animation.entity.Event;

/**
 * Plays a theme's top-level animation objects on a view: it hands them the events the keyboard
 * raises and redraws the view while they run. SurfaceManager draws on a SurfaceView,
 * ViewAnimationManager on a plain view.
 */
public interface AnimationController {

    void setAnimationObjectManager(AnimationObjectManager objectManager);

    void setAnimView(View animView);

    /** Starts the animations the event triggers; true when any does. */
    boolean onEvent(Event event);

    /** A touch on the view stops the animations that end on touch. */
    void onTouch();

    void release();
}
