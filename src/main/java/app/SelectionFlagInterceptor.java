/*
 * Marks edits sent through the input connection chain so that
 * CachedInputConnectionData.SelectionListener skips the selection update each edit triggers. Each
 * override first forwards the call down the chain and then sets ignoreNextUpdate. That keeps
 * onUpdateSelection from re-splitting a cache that CacheInterceptor has already adjusted for the
 * edit. The flag is set whether or not the forwarded call succeeded, and among key events only the
 * delete key sets it.
 */
package app;

import android.support.annotation.NonNull;
import android.view.KeyEvent;

import com.iflytek.inputmethod.depend.inputconnection.AbsInputConnectionInterceptor;
import com.iflytek.inputmethod.depend.inputconnection.InputConnectionInterceptorChain;

class SelectionFlagInterceptor extends AbsInputConnectionInterceptor {
    final CachedInputConnectionData.SelectionListener listener;
    final CachedInputConnectionData owner;

    SelectionFlagInterceptor(CachedInputConnectionData.SelectionListener listener, CachedInputConnectionData owner) {
        this.listener = listener;
        this.owner = owner;
    }

    @Override
    public boolean deleteSurroundingText(@NonNull InputConnectionInterceptorChain chain, int lengthBefore, int lengthAfter) {
        boolean result = super.deleteSurroundingText(chain, lengthBefore, lengthAfter);
        // The flag is set after the call returns, even when the call reports failure.
        this.listener.ignoreNextUpdate = true;
        return result;
    }

    @Override
    public boolean commitText(@NonNull InputConnectionInterceptorChain chain, CharSequence text, int newCursorPosition) {
        boolean result = super.commitText(chain, text, newCursorPosition);
        this.listener.ignoreNextUpdate = true;
        return result;
    }

    @Override
    public boolean setComposingText(@NonNull InputConnectionInterceptorChain chain, CharSequence text, int newCursorPosition) {
        boolean result = super.setComposingText(chain, text, newCursorPosition);
        this.listener.ignoreNextUpdate = true;
        return result;
    }


    @Override
    public boolean finishComposingText(@NonNull InputConnectionInterceptorChain chain, String selectedBestText) {
        boolean result = super.finishComposingText(chain, selectedBestText);
        this.listener.ignoreNextUpdate = true;
        return result;
    }

    @Override
    public boolean onSendDownUpKeyEvents(@NonNull InputConnectionInterceptorChain chain, int code) {
        boolean result = super.onSendDownUpKeyEvents(chain, code);
        // Other key codes leave the flag alone, matching CacheInterceptor, which adjusts the cache
        // only for the delete key.
        if (code == KeyEvent.KEYCODE_DEL) {
            this.listener.ignoreNextUpdate = true;
        }
        return result;
    }
}
