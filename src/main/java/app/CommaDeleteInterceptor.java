/*
 * Reports deletions on the input connection to SpeechPunctuationHelper.onDeleteKey, together with
 * the last decode type from the chain's context, and then lets the superclass handle each event.
 */
package app;

import android.support.annotation.NonNull;
import android.view.KeyEvent;

import com.iflytek.inputmethod.depend.inputconnection.AbsInputConnectionInterceptor;
import com.iflytek.inputmethod.depend.inputconnection.InputConnectionInterceptorChain;

class CommaDeleteInterceptor extends AbsInputConnectionInterceptor {

    final SpeechPunctuationHelper owner;
    CommaDeleteInterceptor(SpeechPunctuationHelper owner) {
        this.owner = owner;
    }

    @Override
    public boolean onSendDownUpKeyEvents(@NonNull InputConnectionInterceptorChain chain, int keyCode) {
        // A delete key press is reported as one character removed before the cursor and none after
        // it.
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            owner.onDeleteKey(1, 0, chain.getContext().getLastDecodeType());
        }
        return super.onSendDownUpKeyEvents(chain, keyCode);
    }

    @Override
    public boolean deleteSurroundingText(@NonNull InputConnectionInterceptorChain chain, int beforeLength, int afterLength) {
        // Every deleteSurroundingText call is reported, whatever its lengths; onDeleteKey decides
        // which shapes matter.
        owner.onDeleteKey(beforeLength, afterLength, chain.getContext().getLastDecodeType());
        return super.deleteSurroundingText(chain, beforeLength, afterLength);
    }
}
