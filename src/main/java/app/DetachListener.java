/*
 * When the background view leaves its window, tells the GIF manager to drop its image target and
 * unregisters itself, so each registration fires once.
 */
package app;

import android.view.View;

import com.iflytek.inputmethod.keyboard.normal.AnimBgView;

class DetachListener implements View.OnAttachStateChangeListener {
    final GifAnimationManager owner;
    final AnimBgView view;

    DetachListener(GifAnimationManager owner, AnimBgView view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onViewAttachedToWindow(View v) {

    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        owner.releaseTarget();
        view.removeOnAttachStateChangeListener(this);
    }
}
