package app;

import android.inputmethodservice.InputMethodService;

import com.iflytek.inputmethod.depend.inputconnection.IMSCallback;

/**
 * Hands the input method service that ImeManager is attached to (null before that).
 */
final class InputConnectionCallbackImpl implements IMSCallback {

    private final ImeManager ime;

    InputConnectionCallbackImpl(ImeManager ime) {
        this.ime = ime;
    }

    @Override
    public InputMethodService getIMS() {
        return ime.inputMethodService;
    }
}
