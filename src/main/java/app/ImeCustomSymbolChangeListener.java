/*
 * Holds the input method only weakly, so this listener keeps no ImeManager2 alive; once that is
 * collected a change does nothing, otherwise the input mode is refreshed.
 */
package app;

import com.iflytek.inputmethod.service.data.interfaces.OnCustomSymbolChangeListener;

import java.lang.ref.WeakReference;

/**
 * Changed custom symbols show on the keyboard at once.
 */
final class ImeCustomSymbolChangeListener implements OnCustomSymbolChangeListener {

    private final WeakReference<ImeManager2> imeRef;

    ImeCustomSymbolChangeListener(ImeManager2 ime) {
        imeRef = new WeakReference<>(ime);
    }

    @Override
    public void onCustomSymbolChanged() {
        ImeManager2 ime = imeRef.get();
        if (ime != null) {
            ime.refreshInputMode();
        }
    }
}
