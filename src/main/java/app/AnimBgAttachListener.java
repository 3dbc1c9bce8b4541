/*
 * On detach from the window, releases the manager's video view, resets the background view when
 * the current style repeats, and restores normal background drawing. It then unregisters itself,
 * so each listener instance acts on one detach only; attaching does nothing.
 */
package app;

import android.view.View;

import com.iflytek.inputmethod.keyboard.normal.AnimBgView;

class AnimBgAttachListener implements View.OnAttachStateChangeListener {
    final AnimBgView animBgView;
    final VideoAnimationManager manager;

    AnimBgAttachListener(VideoAnimationManager videoAnimationManager, AnimBgView animBgView) {
        this.manager = videoAnimationManager;
        this.animBgView = animBgView;
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        this.manager.releaseVideoView();
        if (!(this.animBgView == null || this.manager.mediaStyle == null || !this.manager.mediaStyle.isRepeat())) {
            this.animBgView.resetBackgroundState();
        }
        this.manager.enableBackgroundDraw();
        this.animBgView.removeOnAttachStateChangeListener(this);
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }
}
