/*
 * Overrides five interceptor hooks. Each hook offers the call to the dispatcher first and returns
 * true when the dispatcher takes it, which stops the chain there. Otherwise the superclass passes
 * the call on with the same arguments.
 */
package app;

import android.support.annotation.NonNull;

import com.iflytek.inputmethod.depend.inputconnection.AbsInputConnectionInterceptor;
import com.iflytek.inputmethod.depend.inputconnection.InputConnectionInterceptorChain;

/**
 * Offers what the input method sends to the editor to the key dispatcher first (its popups,
 * the festival edit popup and the commit interceptor); what they do not take goes on down the
 * chain to the editor.
 */
class InputInterceptorImpl extends AbsInputConnectionInterceptor {

    final InputKeyDispatcher dispatcher;

    InputInterceptorImpl(InputKeyDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public boolean setComposingText(@NonNull InputConnectionInterceptorChain chain, CharSequence text, int newCursorPosition) {
        // A null text skips the dispatcher. The false flag marks a composing update, unlike the
        // finishing call below, which passes true.
        if (text != null && dispatcher.commitPreText(text.toString(), false)) {
            return true;
        }
        return super.setComposingText(chain, text, newCursorPosition);
    }

    @Override
    public boolean finishComposingText(@NonNull InputConnectionInterceptorChain chain, String text) {
        if (text != null && dispatcher.commitPreText(text, true)) {
            return true;
        }
        return super.finishComposingText(chain, text);
    }

    @Override
    public boolean commitText(@NonNull InputConnectionInterceptorChain chain, CharSequence text, int newCursorPosition) {
        // The dispatcher is asked before the superclass, so when it returns true the text never
        // reaches the editor.
        if (text != null && dispatcher.commitText(text.toString())) {
            return true;
        }
        return super.commitText(chain, text, newCursorPosition);
    }

    @Override
    public boolean onSendChar(@NonNull InputConnectionInterceptorChain chain, char charCode) {
        if (dispatcher.handleNewlineChar(charCode)) {
            return true;
        }
        return super.onSendChar(chain, charCode);
    }

    @Override
    public boolean onSendDownUpKeyEvents(@NonNull InputConnectionInterceptorChain chain, int keyCode) {
        if (dispatcher.sendKeyCode(keyCode)) {
            return true;
        }
        return super.onSendDownUpKeyEvents(chain, keyCode);
    }
}
