package app;

import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.depend.main.services.AbsImeLifecycle;

/**
 * Every input view start re-checks the update; requestUpdateIfNeeded throttles this. Destroying
 * the IME releases the updater.
 */
class ImeLifecycleListener3 extends AbsImeLifecycle {

    final HighVibrateUpdater updater;

    ImeLifecycleListener3(HighVibrateUpdater updater) {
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
