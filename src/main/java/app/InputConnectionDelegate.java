/*
 * Ends the interceptor chain by calling the real InputConnection or the InputMethodService
 * directly; no override here calls super or the chain. The connection is fetched from
 * RealInputConnectionCallback on every call, so a replaced or missing connection takes effect at
 * once. Each override returns false, or null for extracted text, when the connection or service is
 * unavailable. Otherwise it returns what the platform call returns.
 */
package app;

import android.inputmethodservice.InputMethodService;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;

import com.iflytek.inputmethod.depend.inputconnection.AbsInputConnectionInterceptor;
import com.iflytek.inputmethod.depend.inputconnection.IMSCallback;
import com.iflytek.inputmethod.depend.inputconnection.InputConnectionInterceptorChain;
import com.iflytek.inputmethod.depend.inputconnection.RealInputConnectionCallback;

public final class InputConnectionDelegate extends AbsInputConnectionInterceptor {
    private final RealInputConnectionCallback inputConnectionCallback;
    private final IMSCallback imsCallback;

    /**
     * May be null when there is no current connection; every caller checks for that before use.
     */
    @Nullable
    private InputConnection getInputConnection() {
        return this.inputConnectionCallback.getInputConnection();
    }

    @Override
    public boolean commitText(@NonNull InputConnectionInterceptorChain inputConnectionInterceptorChain, CharSequence charSequence, int newCursorPosition) {
        // Empty or null text returns false before the connection is looked up, so nothing is sent
        // for it.
        if (TextUtils.isEmpty(charSequence)) {
            return false;
        }
        final InputConnection connection = this.getInputConnection();
        if (connection != null) {
            return connection.commitText(charSequence, newCursorPosition);
        }
        return false;
    }

    @Override
    public boolean deleteSurroundingText(@NonNull InputConnectionInterceptorChain inputConnectionInterceptorChain, int beforeLength, int afterLength) {
        // A delete of zero on both sides does nothing and reports false without touching the
        // connection.
        if (beforeLength == 0 && afterLength == 0) {
            return false;
        }
        final InputConnection connection = this.getInputConnection();
        if (connection != null) {
            return connection.deleteSurroundingText(beforeLength, afterLength);
        }
        return false;
    }

    @Override
    public ExtractedText getExtractedText(@NonNull InputConnectionInterceptorChain chain, ExtractedTextRequest extractedTextRequest, int flags) {
        final InputConnection connection = this.getInputConnection();
        if (connection != null) {
            return connection.getExtractedText(extractedTextRequest, flags);
        }
        return null;
    }

    @Override
    public boolean onSendChar(@NonNull InputConnectionInterceptorChain chain, char c) {
        // Characters and key events go through the service rather than the connection. These
        // checks cover both a missing callback and a callback that has no service.
        if (this.imsCallback == null) {
            return false;
        }
        final InputMethodService ims = this.imsCallback.getIMS();
        if (ims == null) {
            return false;
        }
        // sendKeyChar returns nothing, so true here only means the service was reached.
        ims.sendKeyChar(c);
        return true;
    }

    @Override
    public boolean onSendDownUpKeyEvents(@NonNull InputConnectionInterceptorChain chain, int keyCode) {
        if (this.imsCallback == null) {
            return false;
        }
        final InputMethodService ims = this.imsCallback.getIMS();
        if (ims == null) {
            return false;
        }
        ims.sendDownUpKeyEvents(keyCode);
        return true;
    }

    @Override
    public boolean setComposingText(@NonNull InputConnectionInterceptorChain inputConnectionInterceptorChain, CharSequence charSequence, int newCursorPosition) {
        // Unlike commitText, there is no empty check, so empty composing text is still passed to
        // the connection.
        final InputConnection connection = this.getInputConnection();
        if (connection != null) {
            return connection.setComposingText(charSequence, newCursorPosition);
        }
        return false;
    }

    @Override
    public boolean finishComposingText(@NonNull InputConnectionInterceptorChain inputConnectionInterceptorChain, String s) {
        // The string argument is not used; finishing acts on whatever the connection holds as
        // composing text.
        boolean finished = false;
        final InputConnection connection = this.getInputConnection();
        if (connection != null) {
            finished = connection.finishComposingText();
        }
        return finished;
    }

    /**
     * imsCallback may be null because the key-sending overrides check it. inputConnectionCallback
     * must be non-null, since every connection lookup dereferences it.
     */
    public InputConnectionDelegate(final RealInputConnectionCallback inputConnectionCallback, final IMSCallback imsCallback) {
        this.inputConnectionCallback = inputConnectionCallback;
        this.imsCallback = imsCallback;
    }
}
