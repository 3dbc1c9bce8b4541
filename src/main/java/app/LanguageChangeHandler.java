package app;

import com.iflytek.inputmethod.input.mode.OnLanguageChangeCallBack;

import java.lang.ref.WeakReference;

/**
 * Ends a method switch started by the language key: the language popup, which lists the old
 * state, is closed.
 */
final class LanguageChangeHandler implements OnLanguageChangeCallBack {

    private final WeakReference<FunctionKeyHandler> handlerRef;

    LanguageChangeHandler(FunctionKeyHandler handler) {
        handlerRef = new WeakReference<>(handler);
    }

    @Override
    public void onLanguageChange() {
        FunctionKeyHandler handler = handlerRef.get();
        if (handler != null) {
            handler.dismissLanguageSelector();
        }
    }
}
