package com.iflytek.inputmethod.depend.inputconnection;

import android.support.annotation.NonNull;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;

/**
 * One link of the input-connection chain. Each call may change its arguments, answer on its own,
 * or pass on through the chain to the next link.
 */
public interface InputConnectionInterceptor {

    boolean setComposingText(@NonNull InputConnectionInterceptorChain chain, CharSequence text, int newCursorPosition);

    boolean finishComposingText(@NonNull InputConnectionInterceptorChain chain, String text);

    boolean commitText(@NonNull InputConnectionInterceptorChain chain, CharSequence text, int newCursorPosition);

    boolean onSendChar(@NonNull InputConnectionInterceptorChain chain, char charCode);

    boolean onSendDownUpKeyEvents(@NonNull InputConnectionInterceptorChain chain, int keyCode);

    boolean deleteSurroundingText(@NonNull InputConnectionInterceptorChain chain, int beforeLength, int afterLength);

    ExtractedText getExtractedText(@NonNull InputConnectionInterceptorChain chain, ExtractedTextRequest request, int flags);
}
