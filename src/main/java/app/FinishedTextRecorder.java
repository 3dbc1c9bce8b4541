/*
 * Adds finished composing text to ComposingHistory, but only after the super call reports success.
 * Only non-empty text under either of two decode types is added. A failed finish, empty or null
 * text, or any other decode type records nothing, and the super result is always returned
 * unchanged.
 */
package app;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.iflytek.inputmethod.depend.inputconnection.AbsInputConnectionInterceptor;
import com.iflytek.inputmethod.depend.inputconnection.InputConnectionInterceptorChain;

import org.jetbrains.annotations.NotNull;

public final class FinishedTextRecorder extends AbsInputConnectionInterceptor
{
    @Override
    public boolean finishComposingText(@NonNull @NotNull final InputConnectionInterceptorChain inputConnectionInterceptorChain, final String text) {
        final boolean finishComposingText = super.finishComposingText(inputConnectionInterceptorChain, text);
        if (finishComposingText) {
            final int currentDecodeType = inputConnectionInterceptorChain.getContext().getCurrentDecodeType();
            if (!TextUtils.isEmpty(text) && (currentDecodeType == 100663296 || currentDecodeType == 117440512)) {
                ComposingHistory.add(text);
            }
        }
        return finishComposingText;
    }
}
