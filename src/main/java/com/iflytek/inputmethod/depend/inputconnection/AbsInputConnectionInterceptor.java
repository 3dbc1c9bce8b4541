/*
 * Base class whose every method hands its arguments unchanged to the chain and returns the chain's
 * answer. A subclass that overrides one call still lets all the others reach the later links and
 * the editor.
 */
package com.iflytek.inputmethod.depend.inputconnection;

import android.support.annotation.NonNull;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;

/**
 * An interceptor that passes every call on to the next link unchanged; subclasses override the
 * calls they handle.
 */
public abstract class AbsInputConnectionInterceptor implements InputConnectionInterceptor {

    /**
     * A subclass that returns without calling the chain stops the call at its link, and the later
     * links never see it.
     */
    @Override
    public boolean setComposingText(@NonNull InputConnectionInterceptorChain chain, CharSequence text, int newCursorPosition) {
        return chain.setComposingText(text, newCursorPosition);
    }

    @Override
    public boolean finishComposingText(@NonNull InputConnectionInterceptorChain chain, String text) {
        return chain.finishComposingText(text);
    }

    @Override
    public boolean commitText(@NonNull InputConnectionInterceptorChain chain, CharSequence text, int newCursorPosition) {
        return chain.commitText(text, newCursorPosition);
    }

    @Override
    public boolean onSendChar(@NonNull InputConnectionInterceptorChain chain, char charCode) {
        return chain.onSendChar(charCode);
    }

    @Override
    public boolean onSendDownUpKeyEvents(@NonNull InputConnectionInterceptorChain chain, int keyCode) {
        return chain.onSendDownUpKeyEvents(keyCode);
    }

    @Override
    public boolean deleteSurroundingText(@NonNull InputConnectionInterceptorChain chain, int beforeLength, int afterLength) {
        // The chain's method for this call is named onDeleteSurroundingText, unlike the
        // interceptor method that forwards to it.
        return chain.onDeleteSurroundingText(beforeLength, afterLength);
    }

    @Override
    public ExtractedText getExtractedText(@NonNull InputConnectionInterceptorChain chain, ExtractedTextRequest request, int flags) {
        // Returns whatever the later links produce, unchanged.
        return chain.getExtractedText(request, flags);
    }
}
