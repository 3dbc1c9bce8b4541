package app;

import android.support.annotation.NonNull;

import com.iflytek.inputmethod.depend.inputconnection.AbsInputConnectionInterceptor;
import com.iflytek.inputmethod.depend.inputconnection.InputConnectionInterceptorChain;

import org.jetbrains.annotations.NotNull;

/**
 * Reports commits, composing updates and deletions to the watcher, then always passes each call on
 * down the chain.
 */
class CommitEventInterceptor extends AbsInputConnectionInterceptor
{
    final InputTextWatcher watcher;

    CommitEventInterceptor(final InputTextWatcher watcher) {
        this.watcher = watcher;
    }
    
    @Override
    public boolean commitText(@NonNull final InputConnectionInterceptorChain inputConnectionInterceptorChain, final CharSequence charSequence, final int n) {
        // The watcher is told before the chain commits, so it sees the text even when the commit
        // later fails.
        this.watcher.onCommitText(inputConnectionInterceptorChain.getContext().getCurrentDecodeType(), charSequence.toString());
        return super.commitText(inputConnectionInterceptorChain, charSequence, n);
    }
    
    @Override
    public boolean deleteSurroundingText(@NonNull final InputConnectionInterceptorChain inputConnectionInterceptorChain, final int n, final int n2) {
        // Only a pure backward delete is counted; a forward or mixed delete, or a zero count,
        // resets the watcher instead.
        if (n > 0 && n2 == 0) {
            this.watcher.onDeleteText(n);
        }
        else {
            this.watcher.reset();
        }
        return super.deleteSurroundingText(inputConnectionInterceptorChain, n, n2);
    }
    
    @Override
    public boolean finishComposingText(@NonNull final InputConnectionInterceptorChain inputConnectionInterceptorChain, final String s) {
        final boolean finishComposingText = super.finishComposingText(inputConnectionInterceptorChain, s);
        this.watcher.onFinishComposingText(s);
        return finishComposingText;
    }
    
    @Override
    public boolean onSendChar(@NonNull final InputConnectionInterceptorChain inputConnectionInterceptorChain, final char c) {
        final boolean onSendChar = super.onSendChar(inputConnectionInterceptorChain, c);
        this.watcher.reset();
        return onSendChar;
    }
    
    @Override
    public boolean onSendDownUpKeyEvents(@NonNull final InputConnectionInterceptorChain inputConnectionInterceptorChain, final int n) {
        // Key code 67 is counted as a one-character delete before the key goes on down the chain.
        if (n == 67) {
            this.watcher.onDeleteText(1);
        }
        return super.onSendDownUpKeyEvents(inputConnectionInterceptorChain, n);
    }
    
    @Override
    public boolean setComposingText(@NotNull @NonNull final InputConnectionInterceptorChain inputConnectionInterceptorChain, final CharSequence charSequence, final int n) {
        // Composing text is also reported through onCommitText, but only after the rest of the
        // chain has run.
        final boolean composingText = super.setComposingText(inputConnectionInterceptorChain, charSequence, n);
        this.watcher.onCommitText(inputConnectionInterceptorChain.getContext().getCurrentDecodeType(), charSequence.toString());
        return composingText;
    }
}
