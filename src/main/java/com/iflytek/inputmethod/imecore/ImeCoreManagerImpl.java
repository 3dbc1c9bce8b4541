/*
 * The "imecore" bundle's own service (IImeCoreManager and IImeCore), the input method core.
 * The core itself is the main bundle's ImeManager: once the main bundle's ImeManager2 hands it over
 * through IImeCoreManager.init, every IImeCore call goes to it. The lifecycle and event listeners
 * are kept in the dispatchers this manager hands out, so listeners added before init are kept.
 * Before init the core's answers are false / 0 / null and its actions do nothing.
 */
package com.iflytek.inputmethod.imecore;

import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.depend.inputconnection.InputConnectionService;
import com.iflytek.inputmethod.depend.main.services.AbsImeEventListener;
import com.iflytek.inputmethod.depend.main.services.AbsImeLifecycle;
import com.iflytek.inputmethod.depend.main.services.IImeCore;
import com.iflytek.inputmethod.imecore.api.CursorAnchorInfoCallback;
import com.iflytek.inputmethod.imecore.api.IImeCoreManager;
import com.iflytek.inputmethod.imecore.api.ImeEventDispatcher;
import com.iflytek.inputmethod.imecore.api.ImeLifecycleDispatcher;

public class ImeCoreManagerImpl implements IImeCoreManager, IImeCore {

    /**
     * Both dispatchers are made with the manager and never replaced, so the same instances are
     * handed out and filled before and after init. Listeners added through the add methods below
     * land in them.
     */
    private final ImeLifecycleDispatcher lifecycleDispatcher = new ImeLifecycleDispatcher();
    private final ImeEventDispatcher eventDispatcher = new ImeEventDispatcher();
    /**
     * Written by init and read by every forwarding method. It is volatile so that a core set on
     * one thread is seen by calls on another.
     */
    private volatile IImeCore core;

    @Override
    public void init(IImeCore imeCore) {
        // A later call replaces the core, and passing null brings back the before-init answers.
        core = imeCore;
    }

    @Override
    public ImeLifecycleDispatcher getLifecycleDispatcher() {
        return lifecycleDispatcher;
    }

    @Override
    public ImeEventDispatcher getEventDispatcher() {
        return eventDispatcher;
    }

    @Override
    public void addImeEventListener(AbsImeEventListener listener) {
        // The dispatcher drops duplicates, so a listener added twice still gets each event once.
        eventDispatcher.addImeEventListener(listener);
    }

    @Override
    public void removeImeEventListener(AbsImeEventListener listener) {
        eventDispatcher.removeImeEventListener(listener);
    }

    @Override
    public void addImeLifecycle(AbsImeLifecycle imeLifecycle) {
        lifecycleDispatcher.addImeLifecycle(imeLifecycle);
    }

    @Override
    public void removeImeLifecycle(AbsImeLifecycle imeLifecycle) {
        lifecycleDispatcher.removeImeLifecycle(imeLifecycle);
    }

    @Override
    public com.iflytek.inputmethod.imecore.api.focus.InputFocusService getInputFocusService() {
        // Each query reads core and returns null here until init (false for the boolean ones), so
        // callers must handle a null service.
        return core != null ? core.getInputFocusService() : null;
    }

    @Override
    public Context getContext() {
        return core != null ? core.getContext() : null;
    }

    @Override
    public InputMethodService getInputMethodService() {
        return core != null ? core.getInputMethodService() : null;
    }

    @Override
    public EditorInfo getEditorInfo() {
        return core != null ? core.getEditorInfo() : null;
    }

    @Override
    public boolean isInputViewShown() {
        return core != null ? core.isInputViewShown() : false;
    }

    @Override
    public boolean isStartInputView() {
        // The core answers this, not the lifecycle dispatcher's own start flag.
        return core != null ? core.isStartInputView() : false;
    }

    @Override
    public boolean isTalkbackEnable() {
        return core != null ? core.isTalkbackEnable() : false;
    }

    @Override
    public InputConnectionService getInputConnectionService() {
        return core != null ? core.getInputConnectionService() : null;
    }

    @Override
    public void hideSoftWindow() {
        // Actions before init are dropped, not queued. A window hide asked for then is lost and
        // has to be asked for again.
        if (core != null) {
            core.hideSoftWindow();
        }
    }

    @Override
    public void showSoftWindow(int flags) {
        if (core != null) {
            core.showSoftWindow(flags);
        }
    }

    @Override
    public void commitText(String text) {
        if (core != null) {
            core.commitText(text);
        }
    }

    @Override
    public void commitText(int decodeType, String text, int cursorOffset) {
        // decodeType, text and cursorOffset pass through unchanged.
        if (core != null) {
            core.commitText(decodeType, text, cursorOffset);
        }
    }

    @Override
    public void commit(boolean autoAdd) {
        if (core != null) {
            // autoAdd goes to the core as is; nothing happens before init.
            core.commit(autoAdd);
        }
    }

    @Override
    public String getCommitTextByCheck(int field) {
        // field is passed on as given; the result is null until init.
        return core != null ? core.getCommitTextByCheck(field) : null;
    }

    @Override
    public String getCompleteCommitText() {
        return core != null ? core.getCompleteCommitText() : null;
    }

    @Override
    public String getComposingDisplayText() {
        return core != null ? core.getComposingDisplayText() : null;
    }

    @Override
    public String getTextBeforCursorPinyinDisplayEditor(int length) {
        // length goes to the core as given; no bound is checked here.
        return core != null ? core.getTextBeforCursorPinyinDisplayEditor(length) : null;
    }

    @Override
    public String getTextAfterCursor(int length) {
        return core != null ? core.getTextAfterCursor(length) : null;
    }

    @Override
    public void requestCursorUpdates(CursorAnchorInfoCallback callback) {
        // Unlike the event and lifecycle listeners, a cursor callback given before init is not
        // kept, so it has to be requested again once the core is set.
        if (core != null) {
            core.requestCursorUpdates(callback);
        }
    }

    @Override
    public void removeCursorUpdates(CursorAnchorInfoCallback callback) {
        // Removal likewise only reaches a core that is set.
        if (core != null) {
            core.removeCursorUpdates(callback);
        }
    }

}
