package app;

import com.iflytek.inputmethod.plugin.external.interfaces.IPluginInitFinish;

import java.lang.ref.WeakReference;

/**
 * Once the plugins are loaded the keyboard is redrawn, so that entries the plugins add show.
 */
final class PluginInitFinishListener implements IPluginInitFinish {

    private final WeakReference<ImeManager2> imeRef;

    PluginInitFinishListener(ImeManager2 ime) {
        imeRef = new WeakReference<>(ime);
    }

    @Override
    public void onPluginInitFinish() {
        ImeManager2 ime = imeRef.get();
        if (ime != null) {
            ime.refreshInputMode();
        }
    }
}
