/*
 * Keeps one static interceptor list for the process. For each input-connection call it asks
 * InputConnectionInterceptorChain.Factory for a chain over that list and the given context, then
 * starts the call on it. The list is a CopyOnWriteArrayList, so it can be registered to or cleared
 * from any thread while a call reads it, without locking.
 */
package com.iflytek.inputmethod.depend.inputconnection;

import android.support.annotation.NonNull;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the registered interceptors and runs each input-connection call through a chain of them.
 * An interceptor registered later runs before the ones registered earlier, so the first one
 * registered (the one that reaches the real connection) stays last.
 */
public final class InputConnectionInterceptorDispatcher {

    /**
     * Shared by every caller in the process; clearInterceptors empties it for all of them.
     */
    private static final List<InputConnectionInterceptor> sInterceptors = new CopyOnWriteArrayList<>();

    private InputConnectionInterceptorDispatcher() {
    }

    public static void registerInterceptor(@NonNull InputConnectionInterceptor interceptor) {
        // An interceptor already present (by equals) is ignored, so it keeps its place and runs
        // once per call. Example: registering A, then B, then A again leaves [B, A], so B runs
        // first and A last.
        if (!sInterceptors.contains(interceptor)) {
            // Inserting at index 0 puts the newest interceptor at the head of the chain.
            sInterceptors.add(0, interceptor);
        }
    }

    public static void unregisterInterceptor(@NonNull InputConnectionInterceptor interceptor) {
        // Matches by equals; an interceptor not in the list is ignored.
        sInterceptors.remove(interceptor);
    }

    public static void clearInterceptors() {
        sInterceptors.clear();
    }

    /**
     * The result is whatever the first link in the chain returns after its own handling.
     */
    public static boolean handlerSetComposingText(@NonNull InputConnectionContext context,
                                                  CharSequence text, int newCursorPosition) {
        return InputConnectionInterceptorChain.Factory.createSetComposingTextChain(context, sInterceptors)
                .setComposingText(text, newCursorPosition);
    }

    public static boolean handleFinishComposingText(@NonNull InputConnectionContext context, String text) {
        return InputConnectionInterceptorChain.Factory.createFinishComposingTextChain(context, sInterceptors)
                .finishComposingText(text);
    }

    public static boolean handleCommitText(@NonNull InputConnectionContext context,
                                           CharSequence text, int newCursorPosition) {
        return InputConnectionInterceptorChain.Factory.createCommitTextChain(context, sInterceptors)
                .commitText(text, newCursorPosition);
    }

    public static boolean handleSendChar(@NonNull InputConnectionContext context, char charCode) {
        return InputConnectionInterceptorChain.Factory.createSendKeyCharChain(context, sInterceptors)
                .onSendChar(charCode);
    }

    public static boolean handleSendDownUpKeyEvents(@NonNull InputConnectionContext context, int keyCode) {
        return InputConnectionInterceptorChain.Factory.createSendDownUpKeyEventsChain(context, sInterceptors)
                .onSendDownUpKeyEvents(keyCode);
    }

    public static boolean handleDeleteSurroundingText(@NonNull InputConnectionContext context,
                                                      int beforeLength, int afterLength) {
        return InputConnectionInterceptorChain.Factory.createDeleteSurroundingTextChain(context, sInterceptors)
                .onDeleteSurroundingText(beforeLength, afterLength);
    }

    public static ExtractedText getExtractedText(@NonNull InputConnectionContext context,
                                                 @NonNull ExtractedTextRequest request, int flags) {
        // Returns the chain's ExtractedText as is.
        return InputConnectionInterceptorChain.Factory.createGetExtractedTextChain(context, sInterceptors)
                .getExtractedText(request, flags);
    }
}
