package app;

import android.inputmethodservice.InputMethodService;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.iflytek.figi.FIGI;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.depend.inputconnection.InputConnectionContext;
import com.iflytek.inputmethod.depend.inputconnection.InputConnectionDataService;
import com.iflytek.inputmethod.depend.inputconnection.InputConnectionInterceptor;
import com.iflytek.inputmethod.depend.inputconnection.InputConnectionInterceptorDispatcher;
import com.iflytek.inputmethod.depend.inputconnection.InputConnectionProxy;
import com.iflytek.inputmethod.depend.inputconnection.InputConnectionService;
import com.iflytek.inputmethod.depend.inputconnection.RealInputConnectionCallback;
import com.iflytek.inputmethod.depend.main.services.IImeCore;

import java.util.Objects;
import java.util.function.Predicate;

/**
 * The input method's connection to the editor. Writes go through InputConnectionProxy, so each
 * passes the registered interceptors; the last of them, InputConnectionDelegate (registered
 * first), hands it to the editor's real connection. Reads go to a data service that caches the
 * editor's text (CachedInputConnectionData over the real-time reads), made on first use once the
 * input method's core is published.
 */
public class InputConnectionServiceImpl implements InputConnectionService {

    private final InputContextProvider host;
    private final RealInputConnectionCallback realCallback;
    private final InputConnectionDataService realTimeData;
    private volatile InputConnectionDataService cachedData;
    /** The editor's text up to the cursor after replaceTextInBatch(text, length), and length. */
    private String lastReplaced;
    private int lastReplacedLength;

    public InputConnectionServiceImpl(InputContextProvider host) {
        this.host = host;
        this.realCallback = new RealInputConnectionCallback(host::getInputMethodService);
        this.realTimeData = new RealInputConnectionDataService(realCallback);
        InputConnectionInterceptorDispatcher.registerInterceptor(
                new InputConnectionDelegate(realCallback, host::getInputMethodService));
    }

    private InputConnectionProxy proxy() {
        return InputConnectionProxy.INSTANCE;
    }

    private InputConnection realConnection() {
        return realCallback.getInputConnection();
    }

    /** Runs edit on the real connection inside one batch edit; false without a connection. */
    private boolean inBatch(Predicate<InputConnection> edit) {
        InputConnection ic = realConnection();
        if (ic == null) {
            return false;
        }
        ic.beginBatchEdit();
        try {
            return edit.test(ic);
        } finally {
            ic.endBatchEdit();
        }
    }

    /**
     * The caching data service needs the published core; until it is there, reads go to the
     * editor directly.
     */
    @Override
    public InputConnectionDataService getDataService() {
        InputConnectionDataService data = cachedData;
        if (data != null) {
            return data;
        }
        BundleContext context = FIGI.getBundleContext();
        IImeCore core = context != null ? (IImeCore) context.getServiceSync(IImeCore.class.getName()) : null;
        if (core == null) {
            return realTimeData;
        }
        synchronized (this) {
            if (cachedData == null) {
                cachedData = new CachedInputConnectionData(core, realTimeData);
            }
            return cachedData;
        }
    }

    @Override
    public InputConnectionDataService getRealTimeDataService() {
        return realTimeData;
    }

    @Override
    public void registerInterceptor(InputConnectionInterceptor interceptor) {
        InputConnectionInterceptorDispatcher.registerInterceptor(interceptor);
    }

    @Override
    public void unregisterInterceptor(InputConnectionInterceptor interceptor) {
        InputConnectionInterceptorDispatcher.unregisterInterceptor(interceptor);
    }

    @Override
    public boolean isConnected() {
        return realConnection() != null;
    }

    @Override
    public boolean commitText(CharSequence text, int newCursorPosition) {
        return proxy().commitText(text, newCursorPosition);
    }

    @Override
    public boolean setComposingText(CharSequence text, int newCursorPosition) {
        return proxy().setComposingText(text, newCursorPosition);
    }

    /** Without forceFinish, nothing is sent while no text is composing. */
    @Override
    public boolean finishComposingText(boolean forceFinish) {
        if (!forceFinish && !getDataService().isComposing()) {
            return false;
        }
        return proxy().finishComposingText();
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        return proxy().deleteSurroundingText(beforeLength, afterLength);
    }

    @Override
    public boolean sendDownUpKeyEvents(int keyCode) {
        InputConnectionContext context = host.getInputConnectionContext();
        if (context == null) {
            return false;
        }
        return InputConnectionInterceptorDispatcher.handleSendDownUpKeyEvents(context, keyCode);
    }

    /** A down and an up event of the key, both with shift held. */
    @Override
    public boolean sendKeyEventWithShift(int keyCode) {
        InputConnection ic = realConnection();
        if (ic == null) {
            return false;
        }
        long now = SystemClock.uptimeMillis();
        boolean down = ic.sendKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0,
                KeyEvent.META_SHIFT_ON | KeyEvent.META_SHIFT_LEFT_ON));
        boolean up = ic.sendKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0,
                KeyEvent.META_SHIFT_ON | KeyEvent.META_SHIFT_LEFT_ON));
        return down && up;
    }

    @Override
    public boolean performEditorAction(int editorAction) {
        return proxy().performEditorAction(editorAction);
    }

    @Override
    public boolean clearMetaKeyStates(int states) {
        return proxy().clearMetaKeyStates(states);
    }

    @Override
    public boolean setSelection(int start, int end) {
        return proxy().setSelection(start, end);
    }

    @Override
    public boolean requestCursorUpdates(int cursorUpdateMode) {
        return proxy().requestCursorUpdates(cursorUpdateMode);
    }

    /** Deletes all the editor's text, around the cursor as well as any selection. */
    @Override
    public boolean clearText() {
        return inBatch(ic -> {
            ic.finishComposingText();
            String text = realTimeData.getText();
            int length = text != null ? text.length() : 0;
            ic.setSelection(length, length);
            return ic.deleteSurroundingText(length, 0);
        });
    }

    /** Replaces the editor's text from start to end with text, in one batch. */
    @Override
    public boolean replaceTextInBatch(int start, int end, CharSequence text, int newCursorPosition) {
        return inBatch(ic -> {
            ic.finishComposingText();
            ic.setSelection(start, end);
            return proxy().commitText(text, newCursorPosition);
        });
    }

    /**
     * Commits text, length characters long, in one batch: in place of the last text committed
     * here while the editor's text up to the cursor is still as that commit left it (nothing typed,
     * deleted or moved since), else at the cursor.
     */
    @Override
    public boolean replaceTextInBatch(CharSequence text, int length) {
        return inBatch(ic -> {
            ic.finishComposingText();
            if (lastReplaced != null
                    && TextUtils.equals(lastReplaced, ic.getTextBeforeCursor(lastReplaced.length() + 1, 0))) {
                proxy().deleteSurroundingText(lastReplacedLength, 0);
            }
            boolean committed = proxy().commitText(text, 1);
            lastReplaced = Objects.toString(ic.getTextBeforeCursor(Integer.MAX_VALUE, 0), null);
            lastReplacedLength = length;
            return committed;
        });
    }

    /** Makes the editor's text from start to end the composing text, and sets it to text. */
    @Override
    public boolean setComposingTextInBatch(int start, int end, CharSequence text, int newCursorPosition) {
        return inBatch(ic -> {
            ic.setComposingRegion(start, end);
            return proxy().setComposingText(text, newCursorPosition);
        });
    }

    @Override
    public void onStartInputView(EditorInfo info) {
        getDataService().onStartInputView(info);
        if (cachedData != null) {
            realTimeData.onStartInputView(info);
        }
    }

    @Override
    public void onFinishInputView() {
        getDataService().onFinishInputView();
        if (cachedData != null) {
            realTimeData.onFinishInputView();
        }
    }

    @Override
    public void onFinishInput() {
        getDataService().onFinishInput();
        if (cachedData != null) {
            realTimeData.onFinishInput();
        }
    }
}
