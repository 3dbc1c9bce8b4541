package app;

import com.iflytek.inputmethod.speech.api.interfaces.IAutoImportContactCallBack;

import java.lang.ref.WeakReference;

/**
 * Told when the speech engine has imported the contacts on its own; the input method is held
 * weakly.
 */
final class ContactImportCallback implements IAutoImportContactCallBack {

    private final WeakReference<ImeManager2> imeRef;

    ContactImportCallback(ImeManager2 ime) {
        imeRef = new WeakReference<>(ime);
    }
}
