/*
 * Turns each emoticon-change notice into one refresh of the input mode, whether recent, custom or
 * all emoticons changed. The manager is held only through a weak reference, so once it is
 * collected every notice is ignored.
 */
package app;

import com.iflytek.inputmethod.service.data.interfaces.OnEmoticonChangeListener;

import java.lang.ref.WeakReference;

/**
 * Changed emoticons (recent, custom or all) show on the keyboard at once.
 */
final class ImeEmoticonChangeListener implements OnEmoticonChangeListener {

    private final WeakReference<ImeManager2> imeRef;

    ImeEmoticonChangeListener(ImeManager2 ime) {
        imeRef = new WeakReference<>(ime);
    }

    /**
     * Shared by all three callbacks; a cleared reference makes the refresh a silent no-op instead
     * of an error.
     */
    private void refresh() {
        ImeManager2 ime = imeRef.get();
        if (ime != null) {
            ime.refreshInputMode();
        }
    }

    @Override
    public void onCommonEmoticonChanged() {
        refresh();
    }

    @Override
    public void onCustomEmoticonChanged() {
        refresh();
    }

    @Override
    public void onAllEmoticonChanged() {
        refresh();
    }
}
