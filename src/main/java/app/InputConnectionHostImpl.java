package app;

import android.inputmethodservice.InputMethodService;
import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.depend.inputconnection.InputConnectionContext;
import com.iflytek.inputmethod.depend.inputconnection.InputConnectionService;
import com.iflytek.inputmethod.depend.main.services.ime.IInputSessionData;

/**
 * The host of the editor connection: the input method service, and the context the interceptors
 * read while a call passes them (the connection, the editor, the decode types of the last and the
 * current commit, the session data), all taken from ImeManager when asked.
 */
final class InputConnectionHostImpl implements InputContextProvider {

    private final ImeManager ime;
    private final InputConnectionContext context = new InputConnectionContext() {
        @Override
        public InputConnectionService getInputConnection() {
            return ime.getInputConnectionService();
        }

        @Override
        public EditorInfo getEditorInfo() {
            return ime.getEditorInfo();
        }

        @Override
        public int getLastDecodeType() {
            return ime.lastCommitType;
        }

        @Override
        public int getCurrentDecodeType() {
            return ime.currentDecodeType;
        }

        @Override
        public IInputSessionData getInputSession() {
            return ime.getInputSessionData();
        }
    };

    InputConnectionHostImpl(ImeManager ime) {
        this.ime = ime;
    }

    @Override
    public InputMethodService getInputMethodService() {
        return ime.inputMethodService;
    }

    @Override
    public InputConnectionContext getInputConnectionContext() {
        return context;
    }
}
