package app;

import android.view.MotionEvent;

/**
 * One state of a handwriting view's touch handling (see InputState): it takes the view's touches
 * and hears the pinyin steps; a step a state does not care about does nothing.
 */
public abstract class TouchStateBase {

    public abstract void onTouch(MotionEvent event);

    public void onStartPinyin() {
    }

    public void onPinyinEnd() {
    }

    public void onCancelPending() {
    }

    public void onReset() {
    }
}
