/*
 * Reports edits passing through the input-connection interceptor chain to an InputTextWatcher, and
 * each override still returns the super call's result. Commits and composing updates reach the
 * watcher as committed text tagged with the current decode type. Backward-only deletes and
 * delete-key presses reach it as delete counts, while other deletes and sent characters reset it.
 * Some overrides notify before the super call and others after it.
 */
package app;

import android.support.annotation.NonNull;
import android.view.KeyEvent;

import com.iflytek.inputmethod.depend.inputconnection.AbsInputConnectionInterceptor;
import com.iflytek.inputmethod.depend.inputconnection.InputConnectionInterceptorChain;

import org.jetbrains.annotations.NotNull;

class CommitEventInterceptor extends AbsInputConnectionInterceptor
{
    /**
     * The watcher every override calls; this class keeps no state of its own.
     */
    final InputTextWatcher watcher;

    CommitEventInterceptor(final InputTextWatcher watcher) {
        this.watcher = watcher;
    }
    
    @Override
    public boolean commitText(@NonNull InputConnectionInterceptorChain chain, CharSequence text, int newCursorPosition) {
        this.watcher.onCommitText(chain.getContext().getCurrentDecodeType(), text.toString());
        return super.commitText(chain, text, newCursorPosition);
    }
    
    @Override
    public boolean deleteSurroundingText(@NonNull InputConnectionInterceptorChain chain, int beforeLength, int afterLength) {
        // Only a delete purely before the cursor becomes a count: (3, 0) reports 3, while (2, 1)
        // or (0, 0) resets the watcher instead.
        if (beforeLength > 0 && afterLength == 0) {
            this.watcher.onDeleteText(beforeLength);
        }
        else {
            this.watcher.reset();
        }
        return super.deleteSurroundingText(chain, beforeLength, afterLength);
    }
    
    @Override
    public boolean finishComposingText(@NonNull InputConnectionInterceptorChain chain, String text) {
        // Finishing is reported after the super call whatever its result, so the watcher sees the
        // text even when finishing fails.
        final boolean result = super.finishComposingText(chain, text);
        this.watcher.onFinishComposingText(text);
        return result;
    }
    
    @Override
    public boolean onSendChar(@NonNull InputConnectionInterceptorChain chain, char charCode) {
        final boolean result = super.onSendChar(chain, charCode);
        this.watcher.reset();
        return result;
    }
    
    @Override
    public boolean onSendDownUpKeyEvents(@NonNull InputConnectionInterceptorChain chain, int keyCode) {
        // The delete key is counted as a one-character delete before the key goes on down the chain.
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            this.watcher.onDeleteText(1);
        }
        return super.onSendDownUpKeyEvents(chain, keyCode);
    }
    
    @Override
    public boolean setComposingText(@NotNull @NonNull InputConnectionInterceptorChain chain, CharSequence text, int newCursorPosition) {
        // Composing text is reported through onCommitText too, after the super call, with the same
        // decode type that real commits carry.
        final boolean result = super.setComposingText(chain, text, newCursorPosition);
        this.watcher.onCommitText(chain.getContext().getCurrentDecodeType(), text.toString());
        return result;
    }
}
