package app;

import android.support.annotation.NonNull;

import com.iflytek.inputmethod.depend.inputconnection.AbsInputConnectionInterceptor;
import com.iflytek.inputmethod.depend.inputconnection.InputConnectionInterceptorChain;

/**
 * ImeManager's own interceptor: text that reaches the editor ends the text ImeManager was
 * reading back, so its read buffer starts anew; the call then goes on through the chain.
 */
final class ImeConnectionInterceptor extends AbsInputConnectionInterceptor {

    private final ImeManager ime;

    ImeConnectionInterceptor(ImeManager ime) {
        this.ime = ime;
    }

    @Override
    public boolean commitText(@NonNull InputConnectionInterceptorChain chain, CharSequence text, int newCursorPosition) {
        ime.clearReadBuffer();
        return super.commitText(chain, text, newCursorPosition);
    }
}
