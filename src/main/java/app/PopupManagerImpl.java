/*
 * Forwards each IPopupManager call to a PopupManager that is attached later through
 * setPopupManager. Every method reads the field, checks it for null, and then either calls the
 * same method with the same arguments or returns a default. The defaults are false for the boolean
 * calls, null for the two size-equal popups, 0 for the showing type, and nothing for the void
 * calls. Calls made before attachment are dropped, not queued, so nothing they asked for happens
 * once the manager arrives.
 */
package app;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;

import com.iflytek.inputmethod.common.view.popup.IPopupManager;
import com.iflytek.inputmethod.common.view.popup.OnPopupWindowObserver;
import com.iflytek.inputmethod.common.view.window.CommonPopupFrameLayout;

/**
 * The popup manager the main bundle publishes before the keyboard exists: once the input method
 * has built its PopupManager it is set here and every call goes to it. Until then nothing is shown
 * and the answers are false / 0.
 */
public class PopupManagerImpl implements IPopupManager {

    /**
     * Volatile so that a manager attached on one thread is seen by calls on any other; it stays
     * null until setPopupManager runs.
     */
    private volatile PopupManager popupManager;

    /**
     * May be called again to swap managers; passing null puts every call back to its default
     * answer.
     */
    public void setPopupManager(PopupManager popupManager) {
        this.popupManager = popupManager;
    }

    /**
     * An observer added while no manager is attached is not stored, so it never hears of later
     * popups; add observers after attachment.
     */
    @Override
    public void addPopupWindowObserver(OnPopupWindowObserver observer) {
        if (popupManager != null) {
            popupManager.addPopupWindowObserver(observer);
        }
    }

    /**
     * With no manager there is nothing to remove from, and the call does nothing.
     */
    @Override
    public void removePopupVisibilityObserver(OnPopupWindowObserver observer) {
        if (popupManager != null) {
            popupManager.removePopupVisibilityObserver(observer);
        }
    }

    /**
     * False covers both a missing manager and a refusal by the manager; callers cannot tell these
     * apart from the result.
     */
    @Override
    public boolean showPopupWindow(int windowType) {
        return popupManager != null ? popupManager.showPopupWindow(windowType) : false;
    }

    @Override
    public boolean showPopupWindow(int windowType, boolean animation) {
        return popupManager != null ? popupManager.showPopupWindow(windowType, animation) : false;
    }

    @Override
    public boolean showPopupWindow(int windowType, Bundle bundle) {
        return popupManager != null ? popupManager.showPopupWindow(windowType, bundle) : false;
    }

    @Override
    public boolean showPopupWindow(int windowType, boolean animation, Bundle bundle) {
        return popupManager != null ? popupManager.showPopupWindow(windowType, animation, bundle) : false;
    }

    @Override
    public boolean dismissPopupWindow(int windowType) {
        return popupManager != null ? popupManager.dismissPopupWindow(windowType) : false;
    }

    @Override
    public void releasePopupWindow(int windowType) {
        if (popupManager != null) {
            popupManager.releasePopupWindow(windowType);
        }
    }

    /**
     * With no manager attached this answers false whatever is on screen.
     */
    @Override
    public boolean isDialogShowing() {
        return popupManager != null ? popupManager.isDialogShowing() : false;
    }

    @Override
    public boolean isWindowShowing() {
        return popupManager != null ? popupManager.isWindowShowing() : false;
    }

    /**
     * The no-argument dismissPopupWindow and dismissDialog also answer false before attachment.
     */
    @Override
    public boolean dismissPopupWindow() {
        return popupManager != null ? popupManager.dismissPopupWindow() : false;
    }

    @Override
    public boolean dismissDialog() {
        return popupManager != null ? popupManager.dismissDialog() : false;
    }

    /**
     * dismissAll and dismissAllExcludeWindowType close nothing before attachment and answer false.
     */
    @Override
    public boolean dismissAll() {
        return popupManager != null ? popupManager.dismissAll() : false;
    }

    @Override
    public boolean dismissAllExcludeWindowType(int windowType) {
        return popupManager != null ? popupManager.dismissAllExcludeWindowType(windowType) : false;
    }

    /**
     * Before attachment the dialog is neither shown nor dismissed; it stays with the caller.
     */
    @Override
    public boolean showDialog(Dialog dialog) {
        return popupManager != null ? popupManager.showDialog(dialog) : false;
    }

    @Override
    public boolean showDialog(Dialog dialog, boolean closePopup) {
        return popupManager != null ? popupManager.showDialog(dialog, closePopup) : false;
    }

    @Override
    public boolean showAsDropDown(PopupWindow popupWindow, int xOffset, int yOffset) {
        return popupManager != null ? popupManager.showAsDropDown(popupWindow, xOffset, yOffset) : false;
    }

    /**
     * The dismiss listener is handed only to the manager, so with no manager it is never called.
     */
    @Override
    public boolean showAsDropDown(PopupWindow popupWindow, int windowType, int xOffset, int yOffset, PopupWindow.OnDismissListener listener) {
        return popupManager != null ? popupManager.showAsDropDown(popupWindow, windowType, xOffset, yOffset, listener) : false;
    }

    @Override
    public boolean showAsDropDown(PopupWindow popupWindow, int xOffset, int yOffset, PopupWindow.OnDismissListener listener) {
        return popupManager != null ? popupManager.showAsDropDown(popupWindow, xOffset, yOffset, listener) : false;
    }

    @Override
    public boolean showAtLocation(PopupWindow popupWindow, int gravity, int xOffset, int yOffset) {
        return popupManager != null ? popupManager.showAtLocation(popupWindow, gravity, xOffset, yOffset) : false;
    }

    @Override
    public boolean showAtLocation(PopupWindow popupWindow, int gravity, int xOffset, int yOffset, PopupWindow.OnDismissListener listener) {
        return popupManager != null ? popupManager.showAtLocation(popupWindow, gravity, xOffset, yOffset, listener) : false;
    }

    @Override
    public boolean showAtLocation(View parent, PopupWindow popupWindow, int gravity, int xOffset, int yOffset, PopupWindow.OnDismissListener listener) {
        return popupManager != null ? popupManager.showAtLocation(parent, popupWindow, gravity, xOffset, yOffset, listener) : false;
    }

    @Override
    public boolean showAtLocation(View parent, PopupWindow popupWindow, int windowType, int gravity, int xOffset, int yOffset, PopupWindow.OnDismissListener listener) {
        return popupManager != null ? popupManager.showAtLocation(parent, popupWindow, windowType, gravity, xOffset, yOffset, listener) : false;
    }

    /**
     * Full-screen placement takes the same arguments as the windowType overload of showAtLocation
     * and is passed through unchanged.
     */
    @Override
    public boolean showAtLocationFullScreen(View parent, PopupWindow popupWindow, int windowType, int gravity, int xOffset, int yOffset, PopupWindow.OnDismissListener listener) {
        return popupManager != null ? popupManager.showAtLocationFullScreen(parent, popupWindow, windowType, gravity, xOffset, yOffset, listener) : false;
    }

    /**
     * The uncontrolled variant also returns false before attachment, leaving the window unshown.
     */
    @Override
    public boolean showAtLocationUncontrolled(PopupWindow popupWindow, int gravity, int xOffset, int yOffset) {
        return popupManager != null ? popupManager.showAtLocationUncontrolled(popupWindow, gravity, xOffset, yOffset) : false;
    }

    /**
     * Returns null rather than false when no manager is attached, so callers must check the window
     * before using it.
     */
    @Override
    public PopupWindow showInputViewSizeEqualPopup(CommonPopupFrameLayout container, boolean animation) {
        return popupManager != null ? popupManager.showInputViewSizeEqualPopup(container, animation) : null;
    }

    @Override
    public PopupWindow showInputViewSizeEqualPopup(CommonPopupFrameLayout container, boolean animation, PopupWindow.OnDismissListener listener) {
        return popupManager != null ? popupManager.showInputViewSizeEqualPopup(container, animation, listener) : null;
    }

    /**
     * 0 is the answer when no manager is attached.
     */
    @Override
    public int getShowingWindowType() {
        return popupManager != null ? popupManager.getShowingWindowType() : 0;
    }

    /**
     * A theme layout update made before attachment is lost and is not applied when the manager
     * arrives.
     */
    @Override
    public void updateLayoutAreaForTheme(boolean blindNeeded) {
        if (popupManager != null) {
            popupManager.updateLayoutAreaForTheme(blindNeeded);
        }
    }

}
