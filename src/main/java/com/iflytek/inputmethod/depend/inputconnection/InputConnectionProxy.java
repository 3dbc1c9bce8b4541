/*
 * A single shared InputConnection that hands editor calls on to the real connection, which it
 * fetches on every call from the callback given to init(). When there is no callback, or the
 * callback returns no connection, each method returns null, false or 0 without doing anything.
 * Five calls that change or extract text (getExtractedText, deleteSurroundingText,
 * setComposingText, finishComposingText, commitText) behave differently by thread. On the UI
 * thread they go through InputConnectionInterceptorDispatcher with the stored context. On any
 * other thread they go straight to the real connection. All other calls go straight through, some
 * with debug logging. init() must run before the proxy does anything, and destroy() resets it so
 * that init() can run again.
 */
package com.iflytek.inputmethod.depend.inputconnection;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.AnyThread;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.KeyEvent;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.CorrectionInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputContentInfo;

import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.ThreadUtils;

import java.util.Locale;

public final class InputConnectionProxy implements InputConnection {

    private static final String TAG = "InputConnectionProxy";

    /**
     * The only instance, because the constructor is private.
     */
    public static final InputConnectionProxy INSTANCE = new InputConnectionProxy();

    /**
     * Volatile so that isInitialized() on any thread sees the latest init() or destroy().
     */
    private volatile boolean mIsInitialized;

    /**
     * The source of the real connection for getRealIc(). Volatile so that calls on non-UI threads
     * see the null that destroy() writes.
     */
    private volatile RealInputConnectionCallback mCallback;

    /**
     * Read only on the UI-thread paths of the five intercepted calls. While it is null, those
     * calls return null or false before reaching the dispatcher.
     */
    private InputConnectionContext mContext;

    private InputConnectionProxy() {

    }

    @MainThread
    public void init(RealInputConnectionCallback callback, InputConnectionContext context) {
        // A second init() without a destroy() in between throws, so the callback and context are
        // never replaced silently.
        if (mIsInitialized) {
            throw new IllegalStateException("already initialized.");
        }
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "[init]");
        }

        mIsInitialized = true;
        mCallback = callback;
        mContext = context;
    }

    @AnyThread
    public boolean isInitialized() {
        return mIsInitialized;
    }

    /**
     * After this call every forwarding method returns its fallback value, and init() is allowed
     * again.
     */
    @MainThread
    public void destroy() {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "[destroy]");
        }

        mIsInitialized = false;
        mCallback = null;
        mContext = null;
    }

    /**
     * A null result can mean either that there is no real connection or that the editor itself
     * returned null.
     */
    @Override
    public CharSequence getTextBeforeCursor(int n, int flags) {
        InputConnection realInputConnection = getRealIc();
        if (realInputConnection == null) {
            return null;
        }
        CharSequence result = realInputConnection.getTextBeforeCursor(n, flags);

        if (Logging.isDebugLogging()) {
            Logging.d(TAG, String.format(Locale.US, "[getTextBeforeCursor] length=%d, result=%s", n, result));
        }

        return result;
    }

    @Override
    public CharSequence getTextAfterCursor(int n, int flags) {
        InputConnection realInputConnection = getRealIc();
        if (realInputConnection == null) {
            return null;
        }
        CharSequence result = realInputConnection.getTextAfterCursor(n, flags);

        if (Logging.isDebugLogging()) {
            Logging.d(TAG, String.format(Locale.US, "[getTextAfterCursor] length=%d, result=%s", n, result));
        }

        return result;
    }

    @Override
    public CharSequence getSelectedText(int flags) {
        InputConnection realInputConnection = getRealIc();
        if (realInputConnection == null) {
            return null;
        }
        CharSequence result = realInputConnection.getSelectedText(flags);

        if (Logging.isDebugLogging()) {
            Logging.d(TAG, String.format(Locale.US, "[getSelectedText] result=%s", result));
        }

        return result;
    }

    /**
     * With no real connection this returns 0, which requests no capitalization mode.
     */
    @Override
    public int getCursorCapsMode(int reqModes) {
        InputConnection realInputConnection = getRealIc();
        if (realInputConnection == null) {
            return 0;
        }
        int result = realInputConnection.getCursorCapsMode(reqModes);

        if (Logging.isDebugLogging()) {
            Logging.d(TAG, String.format(Locale.US, "[getCursorCapsMode] mode=%d", result));
        }

        return result;
    }

    @Override
    public ExtractedText getExtractedText(ExtractedTextRequest request, int flags) {
        // Calls from non-UI threads skip the dispatcher and mContext entirely, so only the real
        // connection's answer is returned.
        if (!ThreadUtils.isUiThread()) {
            InputConnection realInputConnection = getRealIc();
            if (realInputConnection != null) {
                return realInputConnection.getExtractedText(request, flags);
            }
            return null;
        }
        if (mContext == null) {
            return null;
        }
        // On the UI thread the dispatcher alone decides the result, and there is no fallback to
        // the real connection if it returns null.
        ExtractedText result = InputConnectionInterceptorDispatcher.getExtractedText(mContext, request, flags);

        if (Logging.isDebugLogging()) {
            Logging.d(TAG, String.format(Locale.US, "[getExtractedText] text=%s", result == null ? null : result.text));
        }

        return result;
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        // Same thread split as getExtractedText: direct forwarding off the UI thread, dispatcher
        // on it.
        if (!ThreadUtils.isUiThread()) {
            InputConnection realInputConnection = getRealIc();
            if (realInputConnection != null) {
                return realInputConnection.deleteSurroundingText(beforeLength, afterLength);
            }
            return false;
        }

        if (Logging.isDebugLogging()) {
            Logging.d(TAG, String.format(Locale.US, "[deleteSurroundingText] start. before=%d, after=%d", beforeLength, afterLength));
        }

        if (mContext == null) {
            return false;
        }

        boolean result = InputConnectionInterceptorDispatcher.handleDeleteSurroundingText(mContext, beforeLength, afterLength);

        if (Logging.isDebugLogging()) {
            Logging.d(TAG, String.format(Locale.US, "[deleteSurroundingText] completed. before=%d, after=%d, result=%b",
                    beforeLength, afterLength, result));
        }

        return result;
    }

    /**
     * Unlike deleteSurroundingText, this is always forwarded directly on every thread, so
     * interceptors never see code-point deletions.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public boolean deleteSurroundingTextInCodePoints(int beforeLength, int afterLength) {
        InputConnection realInputConnection = getRealIc();
        if (realInputConnection == null) {
            return false;
        }
        return realInputConnection.deleteSurroundingTextInCodePoints(beforeLength, afterLength);
    }

    @Override
    public boolean setComposingText(CharSequence text, int newCursorPosition) {
        // In debug builds this logs the full call stack of each composing update. The
        // RuntimeException only captures the trace and is never thrown.
        if (Logging.isDebugLogging()) {
            StringBuilder sb = new StringBuilder();
            for (StackTraceElement trace : new RuntimeException().getStackTrace()) {
                sb.append(trace.toString());
                sb.append("\n");
            }
            Logging.d(TAG, sb.toString());
        }
        // Off the UI thread the text, even a null one, goes to the real connection unchecked. The
        // null check below applies only to the dispatcher path.
        if (!ThreadUtils.isUiThread()) {
            InputConnection realInputConnection = getRealIc();
            if (realInputConnection != null) {
                return realInputConnection.setComposingText(text, newCursorPosition);
            }
            return false;
        }

        if (Logging.isDebugLogging()) {
            Logging.d(TAG, String.format(Locale.US, "[setComposingText] start. text=%s", text));
        }

        if (mContext == null) {
            return false;
        }

        // A null composing text is refused with false rather than passed to the dispatcher.
        if (text == null) {
            if (Logging.isDebugLogging()) {
                Logging.w(TAG, "set composing null");
            }
            return false;
        }

        boolean result = InputConnectionInterceptorDispatcher.handlerSetComposingText(mContext, text, newCursorPosition);

        if (Logging.isDebugLogging()) {
            Logging.d(TAG, String.format(Locale.US, "[setComposingText] completed. text=%s, result=%b", text, result));
        }

        return result;
    }

    @Override
    public boolean setComposingRegion(int start, int end) {
        // Forwarded directly on any thread, so composing regions set here bypass the interceptor
        // path used by setComposingText.
        InputConnection realInputConnection = getRealIc();
        if (realInputConnection == null) {
            return false;
        }
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, String.format(Locale.US, "[setComposingRegion] start. start=%d, end=%d", start, end));
        }

        boolean result = realInputConnection.setComposingRegion(start, end);

        if (Logging.isDebugLogging()) {
            Logging.d(TAG, String.format(Locale.US, "[setComposingRegion] completed. start=%d, end=%d, result=%s",
                    start, end, result));
        }

        return result;
    }

    @Override
    public boolean finishComposingText() {
        // Same debug stack dump as setComposingText, so the caller of each finish can be traced.
        if (Logging.isDebugLogging()) {
            StringBuilder sb = new StringBuilder();
            for (StackTraceElement trace : new RuntimeException().getStackTrace()) {
                sb.append(trace.toString());
                sb.append("\n");
            }
            Logging.d(TAG, sb.toString());
        }

        if (!ThreadUtils.isUiThread()) {
            InputConnection realInputConnection = getRealIc();
            if (realInputConnection != null) {
                return realInputConnection.finishComposingText();
            }
            return false;
        }

        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "[finishComposingText] start");
        }

        if (mContext == null) {
            return false;
        }

        // The current composing string comes from the context's data service and is passed to the
        // dispatcher together with the context.
        String composing = mContext.getInputConnection().getDataService().getComposing();
        boolean result = InputConnectionInterceptorDispatcher.handleFinishComposingText(mContext, composing);

        if (Logging.isDebugLogging()) {
            Logging.d(TAG, String.format(Locale.US, "[finishComposingText] completed. composing=%s, result=%b",
                    composing, result));
        }

        return result;
    }

    @Override
    public boolean commitText(CharSequence text, int newCursorPosition) {
        // Same shape as setComposingText: direct forwarding off the UI thread, and on it a null
        // check then the dispatcher.
        if (!ThreadUtils.isUiThread()) {
            InputConnection realInputConnection = getRealIc();
            if (realInputConnection != null) {
                return realInputConnection.commitText(text, newCursorPosition);
            }
            return false;
        }

        if (Logging.isDebugLogging()) {
            Logging.d(TAG, String.format(Locale.US, "[commitText] start. text=%s", text));
        }

        if (mContext == null) {
            return false;
        }

        if (text == null) {
            if (Logging.isDebugLogging()) {
                Logging.w(TAG, "commit null");
            }
            return false;
        }

        boolean result = InputConnectionInterceptorDispatcher.handleCommitText(mContext, text, newCursorPosition);

        if (Logging.isDebugLogging()) {
            Logging.d(TAG, String.format(Locale.US, "[commitText] completed. text=%s, result=%b", text, result));
        }

        return result;
    }

    /**
     * Completions and corrections are forwarded directly on every thread and are never logged.
     */
    @Override
    public boolean commitCompletion(CompletionInfo text) {
        InputConnection realInputConnection = getRealIc();
        if (realInputConnection == null) {
            return false;
        }
        return realInputConnection.commitCompletion(text);
    }

    @Override
    public boolean commitCorrection(CorrectionInfo correctionInfo) {
        InputConnection realInputConnection = getRealIc();
        if (realInputConnection == null) {
            return false;
        }
        return realInputConnection.commitCorrection(correctionInfo);
    }

    @Override
    public boolean setSelection(int start, int end) {
        InputConnection realInputConnection = getRealIc();
        if (realInputConnection == null) {
            return false;
        }
        boolean result = realInputConnection.setSelection(start, end);

        if (Logging.isDebugLogging()) {
            Logging.d(TAG, String.format(Locale.US, "[setSelection] start=%d, end=%d, result=%b",
                    start, end, result));
        }
        return result;
    }

    @Override
    public boolean performEditorAction(int editorAction) {
        InputConnection realInputConnection = getRealIc();
        if (realInputConnection == null) {
            return false;
        }
        boolean result = realInputConnection.performEditorAction(editorAction);

        if (Logging.isDebugLogging()) {
            Logging.d(TAG, String.format(Locale.US, "[performEditorAction] action=%d, result=%b",
                    editorAction, result));
        }

        return result;
    }

    @Override
    public boolean performContextMenuAction(int id) {
        InputConnection realInputConnection = getRealIc();
        if (realInputConnection == null) {
            return false;
        }
        boolean result = realInputConnection.performContextMenuAction(id);

        if (Logging.isDebugLogging()) {
            Logging.d(TAG, String.format(Locale.US, "[performContextMenuAction] action=%d, result=%b",
                    id, result));
        }

        return result;
    }

    /**
     * beginBatchEdit and endBatchEdit each go to whatever connection getRealIc() returns at the
     * moment of that call.
     */
    @Override
    public boolean beginBatchEdit() {
        InputConnection realInputConnection = getRealIc();
        if (realInputConnection == null) {
            return false;
        }
        return realInputConnection.beginBatchEdit();
    }

    @Override
    public boolean endBatchEdit() {
        InputConnection realInputConnection = getRealIc();
        if (realInputConnection == null) {
            return false;
        }
        return realInputConnection.endBatchEdit();
    }

    @Override
    public boolean sendKeyEvent(KeyEvent event) {
        InputConnection realInputConnection = getRealIc();
        if (realInputConnection == null) {
            return false;
        }
        boolean result = realInputConnection.sendKeyEvent(event);

        if (Logging.isDebugLogging()) {
            // Only the key action code is logged, not the key code.
            Logging.d(TAG, String.format(Locale.US, "[sendKeyEvent] event=%d, result=%b", event.getAction(), result));
        }

        return result;
    }

    @Override
    public boolean clearMetaKeyStates(int states) {
        InputConnection realInputConnection = getRealIc();
        if (realInputConnection == null) {
            return false;
        }
        boolean result = realInputConnection.clearMetaKeyStates(states);

        if (Logging.isDebugLogging()) {
            Logging.d(TAG, String.format(Locale.US, "[clearMetaKeyStates] result=%b", result));
        }

        return result;
    }

    @Override
    public boolean reportFullscreenMode(boolean enabled) {
        InputConnection realInputConnection = getRealIc();
        if (realInputConnection == null) {
            return false;
        }
        return realInputConnection.reportFullscreenMode(enabled);
    }

    @Override
    public boolean performPrivateCommand(String action, Bundle data) {
        InputConnection realInputConnection = getRealIc();
        if (realInputConnection == null) {
            return false;
        }
        return realInputConnection.performPrivateCommand(action, data);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean requestCursorUpdates(int cursorUpdateMode) {
        InputConnection realInputConnection = getRealIc();
        if (realInputConnection == null) {
            return false;
        }
        boolean result = realInputConnection.requestCursorUpdates(cursorUpdateMode);

        if (Logging.isDebugLogging()) {
            Logging.d(TAG, String.format(Locale.US, "[requestCursorUpdates] mode=%d, result=%b",
                    cursorUpdateMode, result));
        }

        return result;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public Handler getHandler() {
        InputConnection realInputConnection = getRealIc();
        if (realInputConnection == null) {
            return null;
        }
        return realInputConnection.getHandler();
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void closeConnection() {
        // The close is logged only after it has been forwarded. Nothing is logged when there is no
        // real connection.
        InputConnection realInputConnection = getRealIc();
        if (realInputConnection == null) {
            return;
        }
        realInputConnection.closeConnection();

        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "[closeConnection]");
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N_MR1)
    @Override
    public boolean commitContent(@NonNull InputContentInfo inputContentInfo, int flags, @Nullable Bundle opts) {
        InputConnection realInputConnection = getRealIc();
        if (realInputConnection == null) {
            return false;
        }

        boolean result = realInputConnection.commitContent(inputContentInfo, flags, opts);

        if (Logging.isDebugLogging()) {
            Logging.d(TAG, String.format(Locale.US, "[commitContent] result=%b", result));
        }

        return result;
    }

    /**
     * Every forwarding method gets its target here. The result is null after destroy(), before
     * init(), or when the callback has no connection.
     */
    private InputConnection getRealIc() {
        // read the volatile field once so a concurrent destroy() cannot null it between check and use
        RealInputConnectionCallback callback = mCallback;
        if (callback == null) {
            return null;
        }
        return callback.getInputConnection();
    }
}
