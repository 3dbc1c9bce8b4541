/*
 * Shows a popup sized to the display, anchored at the input view's bottom-left relative to the
 * input grid root, and returns it, or null when it cannot or should not be shown. Every guard runs
 * before the window is created, so a null return from a guard leaves no popup object behind.
 */
package app

import android.os.IBinder
import android.support.annotation.UiThread
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow

import com.iflytek.inputmethod.common.view.window.CommonPopupFrameLayout
import com.iflytek.inputmethod.common.view.window.FixedPopupWindow
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper
import com.iflytek.inputmethod.depend.input.view.InputViewParams
import com.iflytek.inputmethod.depend.main.services.IImeShow

object PopupWindowHelper {

    @UiThread
    fun showPopupAtInput(
        inputViewParams: InputViewParams?,
        iImeShow: IImeShow?,
        view: CommonPopupFrameLayout,
        oldCoordinate: Boolean
    ): PopupWindow? {
        // Null parameters, or a dialog or popup already showing, return null without creating
        // anything.
        if (inputViewParams == null || iImeShow == null) {
            return null
        }
        if (iImeShow.isDialogShowing || iImeShow.isPopShowing) {
            return null
        }
        val inputView = inputViewParams.inputView
        // The view must be shown and attached with a live window token; showing a popup against a
        // dead token fails in the window manager.
        if (inputView == null || !inputView.isShown || inputView.windowToken == null) {
            return null
        }
        val windowToken: IBinder = inputView.windowToken
        if (!windowToken.isBinderAlive) {
            return null
        }
        val fixedPopupWindow = FixedPopupWindow(view.context)
        val popupWindow: PopupWindow = fixedPopupWindow
        popupWindow.isTouchable = true
        popupWindow.isOutsideTouchable = false
        // Clipping is disabled so the window may extend past the screen edges.
        popupWindow.isClippingEnabled = false
        popupWindow.width = inputViewParams.displayWidth
        popupWindow.height = inputViewParams.displayHeight
        popupWindow.contentView = view
        popupWindow.setBackgroundDrawable(null)
        val inputGridRoot = LayoutUtils.getInputGridRoot(
            inputView,
            inputViewParams.isSeparateKeyboard,
            oldCoordinate
        )
        // The calculator returns an x, y pair in that order, passed to showAtLocation with the
        // same BOTTOM | LEFT gravity.
        val calculate = fixedPopupWindow.getCalculator()
            .parent(inputView)
            .referTo(inputGridRoot)
            .gravity(Gravity.BOTTOM or Gravity.LEFT)
            .calculate()
        view.setSeparateEnable(
            inputViewParams.isSeparateKeyboard,
            oldCoordinate,
            LayoutUtils.getMarginSmall(view.context)
        )
        return if (!showPopupSafely(
                popupWindow,
                inputView,
                Gravity.BOTTOM or Gravity.LEFT,
                calculate[0],
                calculate[1]
            )
        ) {
            null
        } else popupWindow
    }

    private fun showPopupSafely(
        popupWindow: PopupWindow, parent: View, gravity: Int,
        x: Int, y: Int
    ): Boolean {
        try {
            // Exceptions from showAtLocation are reported through CrashHelper instead of
            // propagating, and false makes the caller return null.
            popupWindow.showAtLocation(parent, gravity, x, y)
        } catch (e: Exception) {
            CrashHelper.throwCatchException(e)
            return false
        }

        return true
    }
}
