/*
 * Connects the updater to input-method lifecycle events: each input-view start asks for a gated
 * update check, and destroying the input method releases the updater.
 */
package app;

import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.depend.main.services.AbsImeLifecycle;

class HighVibrateImeLifecycle extends AbsImeLifecycle {

    final HighVibrateUpdater updater;

    HighVibrateImeLifecycle(HighVibrateUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void onStartInputView(EditorInfo editorInfo, boolean restarting) {
        updater.requestUpdateIfNeeded();
    }

    @Override
    public void onDestroy() {
        updater.release();
    }
}
