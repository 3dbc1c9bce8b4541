/*
 * Hands the input method service's callbacks to the ImeProxy, which is fetched once in onCreate
 * from the FIGI bundle context. Every callback that uses the proxy checks it for null and falls
 * back to the framework's behaviour alone. Most lifecycle callbacks tell the proxy after the
 * framework's own method runs. hideWindow and onDestroy tell it before. Key events,
 * requestHideSelf, fullscreen and the view factories let the proxy decide or replace the result.
 * getCurrentInputConnection steers edits through the input-connection proxy chain, and a flag set
 * only during configuration changes lets the system's restart reach the editor's own connection.
 */
package com.iflytek.inputmethod;

import android.content.res.Configuration;
import android.graphics.RectF;
import android.inputmethodservice.InputMethodService;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.CursorAnchorInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.iflytek.figi.FIGI;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.depend.inputconnection.InputConnectionProxy;
import com.iflytek.inputmethod.depend.inputconnection.InputConnectionProxySwitch;
import com.iflytek.inputmethod.depend.main.services.ImeProxy;

/**
 * The input method service. It hands each of its callbacks to the input method's logic, which
 * the main bundle publishes as ImeProxy; without it the service shows no keyboard.
 */
public class FlyIME extends InputMethodService {

    /**
     * Null when there is no bundle context or the service lookup returns null. It is assigned only
     * in onCreate, so a service published later is not picked up.
     */
    private ImeProxy proxy;

    /**
     * Set while the system restarts the input after a configuration change: the connection it
     * asks for first is the one it keeps as the editor's, so that one is the editor's own.
     */
    private boolean systemRestartsInput;

    @Override
    public void onCreate() {
        super.onCreate();
        BundleContext context = FIGI.getBundleContext();
        proxy = context == null ? null : (ImeProxy) context.getServiceSync(ImeProxy.class.getName());
        if (proxy != null) {
            proxy.onCreate(this);
        }
    }

    /**
     * Edits go through the input-connection chain: while the proxy is set up, callers get it in
     * place of the editor's connection. The chain itself reads the editor's connection with the
     * switch turned off.
     */
    @Override
    public InputConnection getCurrentInputConnection() {
        // The flag is cleared on its first use, so only the first request during the restart gets
        // the editor's connection. Later requests go through the proxy check again.
        if (systemRestartsInput) {
            systemRestartsInput = false;
            return super.getCurrentInputConnection();
        }
        // Both conditions must hold, the switch on and the proxy initialized; otherwise callers
        // get the editor's own connection.
        if (InputConnectionProxySwitch.INSTANCE.isProxyOn() && InputConnectionProxy.INSTANCE.isInitialized()) {
            return InputConnectionProxy.INSTANCE;
        }
        return super.getCurrentInputConnection();
    }

    @Override
    public void onDestroy() {
        // The proxy is told before super.onDestroy, while the service is still whole.
        if (proxy != null) {
            proxy.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onShowInputRequested(int flags, boolean configChange) {
        // The framework alone decides whether to show. The proxy only hears that decision, and the
        // returned value is the framework's.
        boolean show = super.onShowInputRequested(flags, configChange);
        if (proxy != null) {
            proxy.onShowInputRequested(flags, configChange, show);
        }
        return show;
    }

    @Override
    public View onCreateInputView() {
        // When present, the proxy supplies the keyboard view and the framework's default is not
        // built.
        return proxy != null ? proxy.onCreateInputView() : super.onCreateInputView();
    }

    @Override
    public void setInputView(View view) {
        super.setInputView(view);
        if (proxy != null) {
            proxy.onSetInputView(view);
        }
    }

    @Override
    public View onCreateCandidatesView() {
        return proxy != null ? proxy.onCreateCandidatesView() : super.onCreateCandidatesView();
    }

    @Override
    public void onStartCandidatesView(EditorInfo info, boolean restarting) {
        super.onStartCandidatesView(info, restarting);
        if (proxy != null) {
            proxy.onStartCandidatesView(info, restarting);
        }
    }

    @Override
    public void onStartInput(EditorInfo attribute, boolean restarting) {
        super.onStartInput(attribute, restarting);
        if (proxy != null) {
            proxy.onStartInput(attribute, restarting);
        }
    }

    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        if (proxy != null) {
            proxy.onStartInputView(info, restarting);
        }
    }

    @Override
    public boolean onEvaluateInputViewShown() {
        boolean shown = super.onEvaluateInputViewShown();
        if (proxy != null) {
            proxy.onEvaluateInputViewShown(shown);
        }
        return shown;
    }

    @Override
    public boolean onEvaluateFullscreenMode() {
        boolean fullscreen = super.onEvaluateFullscreenMode();
        // Unlike onEvaluateInputViewShown, here the proxy receives the framework's answer and may
        // override it.
        return proxy != null ? proxy.onEvaluateFullscreenMode(fullscreen) : fullscreen;
    }

    @Override
    public void onComputeInsets(Insets outInsets) {
        super.onComputeInsets(outInsets);
        if (proxy != null) {
            proxy.onComputeInsets(outInsets);
        }
    }

    @Override
    public void onConfigureWindow(Window win, boolean isFullscreen, boolean isCandidatesOnly) {
        super.onConfigureWindow(win, isFullscreen, isCandidatesOnly);
        if (proxy != null) {
            proxy.onConfigureWindow(win, isFullscreen, isCandidatesOnly);
        }
    }

    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd,
                                  int candidatesStart, int candidatesEnd) {
        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
        if (proxy != null) {
            proxy.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
        }
    }

    /** Hands on the cursor's insertion marker: its left edge, its top and its height. */
    @Override
    public void onUpdateCursorAnchorInfo(CursorAnchorInfo info) {
        super.onUpdateCursorAnchorInfo(info);
        // The insertion marker getters used below need API 21 (LOLLIPOP), so older systems hand
        // nothing on.
        if (proxy == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // The rectangle has zero width, with left and right both at the marker's horizontal
        // position. Its height therefore equals the marker's bottom minus its top.
        RectF marker = new RectF(info.getInsertionMarkerHorizontal(), info.getInsertionMarkerTop(),
                info.getInsertionMarkerHorizontal(), info.getInsertionMarkerBottom());
        // The matrix maps the editor's local coordinates to screen coordinates. For example, a
        // translation of (0, 300) turns a marker at x 40, top 10, bottom 60 into left 40, top 310,
        // height 50.
        info.getMatrix().mapRect(marker);
        proxy.onUpdateCursorAnchorInfo(marker.left, marker.top, marker.height());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The proxy sees the key first, and the framework handles it only when the proxy returns
        // false.
        if (proxy != null && proxy.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (proxy != null && proxy.onKeyUp(keyCode, event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onWindowShown() {
        super.onWindowShown();
        if (proxy != null) {
            proxy.onWindowShown();
        }
    }

    @Override
    public void hideWindow() {
        // The proxy hears of the hide before super hides the window, while the window is still
        // showing.
        if (proxy != null) {
            proxy.onHidingWindow();
        }
        super.hideWindow();
    }

    @Override
    public void requestHideSelf(int flags) {
        // A true result from the proxy swallows the hide request, and the window stays up.
        if (proxy != null && proxy.onRequestHideSelf(flags)) {
            return;
        }
        super.requestHideSelf(flags);
    }

    @Override
    public void onWindowHidden() {
        super.onWindowHidden();
        if (proxy != null) {
            proxy.onWindowHidden();
        }
    }

    @Override
    public void onFinishInputView(boolean finishingInput) {
        super.onFinishInputView(finishingInput);
        if (proxy != null) {
            proxy.onFinishInputView(finishingInput);
        }
    }

    @Override
    public void onFinishInput() {
        super.onFinishInput();
        if (proxy != null) {
            proxy.onFinishInput();
        }
    }

    @Override
    public void onUnbindInput() {
        super.onUnbindInput();
        if (proxy != null) {
            proxy.onUnbindInput();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (proxy != null) {
            proxy.onConfigurationChangedBeforeSys(newConfig);
        }
        // The flag is set only while super runs, since that is where the system restarts the input
        // and asks for a connection.
        systemRestartsInput = true;
        super.onConfigurationChanged(newConfig);
        // The flag is cleared even if no connection was requested, so a stale flag cannot hand out
        // the editor's connection later.
        systemRestartsInput = false;
        // onConfigurationChanged and onConfigurationChangedAfterSys both run after the framework
        // has applied the change, in that order.
        if (proxy != null) {
            proxy.onConfigurationChanged(newConfig);
            proxy.onConfigurationChangedAfterSys(newConfig);
        }
    }
}
