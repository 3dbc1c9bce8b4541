/*
 * Answers handwriting-recognition callbacks by delegating to the decoder, core service, input view
 * grids, popup manager and cloud composing manager given at construction. Most methods are thin
 * lookups or resets. The stateful part is touch routing: ACTION_DOWN picks a target stored in
 * touchTarget, and later events of the gesture follow it until UP or CANCEL clears it.
 * cancelAndClearTouchTargets shares that field and runs at the start of each DOWN.
 */
package app

import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo

import com.iflytek.common.util.log.Logging
import com.iflytek.inputmethod.common.view.popup.IPopupManager
import com.iflytek.inputmethod.common.view.widget.Grid
import com.iflytek.inputmethod.depend.input.view.IBezelLessManager
import com.iflytek.inputmethod.depend.input.view.InputViewParams
import com.iflytek.inputmethod.input.hcr.HcrActionCallback
import com.iflytek.inputmethod.input.manager.ImeCoreService
import com.iflytek.inputmethod.input.mode.InputMode
import com.iflytek.inputmethod.input.process.OnKeyActionListener
import com.iflytek.inputmethod.input.view.control.interfaces.IComposingPinyinCloudManager
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode

/**
 * hcr actions
 */
class HcrActionCallbackImpl(
    private val mInputMode: InputMode,
    private val inputViewParams: InputViewParams,
    private val imeCoreService: ImeCoreService,
    private val smartDecode: SmartDecode,
    private val mBezelLessManager: IBezelLessManager,
    /**
     * 不为空
     */
    private var mOnKeyActionListener: OnKeyActionListener,
    private val popupManager: IPopupManager,
    private val composingPinyinCloudManager: IComposingPinyinCloudManager
) : HcrActionCallback {
    /**
     * 当前touch的目标
     * 0: 无, 1: dispatchView, 2~5: 交给 composingPinyinCloudManager 处理
     */
    private var touchTarget = 0

    override fun directSend() {
        smartDecode.reset()
    }

    override fun getEditorInfo(): EditorInfo {
        return imeCoreService.editorInfo
    }

    override fun isEditKeyShown(): Boolean {
        // Searches the main container and, on a separate keyboard, the end container for grid
        // 4002; a missing grid counts as not shown.
        val grid = findGridById(4002)
        return grid != null && grid.isVisible
    }

    override fun resetEngine() {
        smartDecode.resetHcr(true)
    }

    override fun isKeyboardRecording(): Boolean {
        // True only in speech keyboard mode when the value returned for mode key 4096 is 0, 8 or
        // 4.
        return mInputMode.isSpeechKeyboardMode && (mInputMode.getMode(4096L) == 0
                || mInputMode.getMode(4096L) == 8
                || mInputMode.getMode(4096L) == 4)
    }

    override fun handleLeftSlipEvent() {
        val keyAction =
            KeyAction.obtain(26, -1365)
        keyAction.setAction(0)
        mOnKeyActionListener.onKeyAction(keyAction)
        // The key action is recycled as soon as onKeyAction returns, so the listener should not
        // hold on to it.
        keyAction.recycle()
    }

    override fun dispatchTouchEvent(e: MotionEvent) {
        // UP / CANCEL are still delivered to the target that was active before the reset
        var target = touchTarget
        val x = e.x
        val y = e.y

        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                // The old target receives this DOWN event itself, because a non-null event is
                // forwarded as is rather than replaced by a cancel.
                cancelAndClearTouchTargets(e)
                // Points with y >= 0 go to the dispatch view; negative y is tested against regions
                // 2, 3 and 4 in that order and the first hit wins. Example: DOWN at y = -12 inside
                // region 3 only gives target 3, and the following MOVE and UP reach the cloud
                // manager tagged 3.
                if (e.y >= 0) {
                    touchTarget = 1
                } else if (composingPinyinCloudManager.isTouchInside(2, x, y)) {
                    touchTarget = 2
                } else if (composingPinyinCloudManager.isTouchInside(3, x, y)) {
                    touchTarget = 3
                } else if (composingPinyinCloudManager.isTouchInside(
                        4,
                        x,
                        y
                    )
                ) {
                    touchTarget = 4
                } else {
                    touchTarget = 0
                }
                target = touchTarget
            }
            MotionEvent.ACTION_CANCEL -> touchTarget = 0
            MotionEvent.ACTION_UP -> touchTarget = 0
        }
        if (Logging.isDebugLogging()) {
            Logging.i(
                "HcrActionCallbackImpl",
                java.lang.String.format(
                    "dispatchTouchEvent x: %s, y: %s, action: %s, target: %d",
                    x,
                    y,
                    e.action,
                    target
                )
            )
        }

        // MOVE and other actions leave touchTarget unchanged, so they follow the target chosen at
        // DOWN; target 0 drops the event.
        when (target) {
            1 -> inputViewParams.dispatchView?.dispatchTouchEvent(
                e
            )
            2, 3, 4, 5 -> composingPinyinCloudManager.dispatchTouchEvent(
                e,
                target
            )
        }
    }

    override fun performEditorAction(info: Int): Boolean {
        val connectionService = imeCoreService.inputConnectionService
        // Without an input connection service nothing is performed and false is returned.
        return connectionService != null && connectionService.performEditorAction(info)
    }

    override fun getICandidateArea(): KeyElement? {
        // The candidate grid is searched first and the keyboard grid only when it yields no area;
        // the casts throw if a grid is not a GridLayoutView.
        val cg = inputViewParams.candidateGrid as GridLayoutView?
        if (cg?.findCandidateArea() != null) {
            return cg.findCandidateArea()
        }
        val kg = inputViewParams.keyboardGrid as GridLayoutView?
        if (kg?.findCandidateArea() != null) {
            return kg.findCandidateArea()
        }

        return null
    }

    override fun getICombinationArea(): List<KeyItem>? {
        val cg = inputViewParams.candidateGrid as GridLayoutView?
        var item = cg?.findCombinationArea()
        // An empty list is treated like null, so the keyboard grid is consulted and the method
        // never returns an empty list.
        if (item == null || item.size == 0) {
            val kg = inputViewParams.keyboardGrid as GridLayoutView?
            if (kg != null) {
                item = kg.findCombinationArea()
            }
        }

        if (item == null || item.size == 0) {
            return null
        }
        return item
    }

    override fun getHcrSwitchRecBtn(): Rect? {
        // Unlike findGridById, only the main container is searched, so grid 1234 in the end
        // container is not found.
        val findViewById =
            inputViewParams.layoutContainerGrid.findViewById<Grid>(1234)
        if (findViewById != null) {
            val rect = Rect()
            findViewById.getBounds(rect)
            return rect
        }
        return null
    }

    override fun startHcrEvent() {
        imeCoreService.multiword?.exit()
    }

    /**
     * 向当前touch的目标下发事件(为空时下发CANCEL事件)，并清除目标
     */
    override fun cancelAndClearTouchTargets(ev: MotionEvent?) {
        if (touchTarget == 0) {
            return
        }

        val target = touchTarget
        // Clearing the field before dispatching makes a nested call during dispatch see 0 and
        // return early.
        touchTarget = 0
        var cancelEvent: MotionEvent? = null
        // Only a null argument produces a synthetic ACTION_CANCEL at (0, 0) with the current
        // uptime; that event is created here and recycled at the end, while a caller's event is
        // left to the caller.
        if (ev == null) {
            val now = SystemClock.uptimeMillis()
            cancelEvent = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0)
        } else {
            cancelEvent = ev
        }

        when (target) {
            1 -> inputViewParams.dispatchView?.dispatchTouchEvent(
                cancelEvent
            )
            2, 3, 4 -> composingPinyinCloudManager.dispatchTouchEvent(
                cancelEvent,
                target
            )
        }

        if (ev == null) {
            cancelEvent!!.recycle()
        }
    }

    override fun showEditMenu(clean: Boolean) {
        // When clean is true the decoder is reset before the commit and before popup 7 is shown.
        if (clean) {
            smartDecode.reset()
        }
        imeCoreService.commit(true)
        popupManager.showPopupWindow(7)
    }

    override fun getBezelLessOffsetFinally(): Int {
        return mBezelLessManager.currentHandWriteOffsetX
    }

    private fun findGridById(id: Int): Grid? {
        var grid = inputViewParams.layoutContainerGrid.findViewById<Grid>(id)
        if (grid != null) {
            return grid
        }

        return if (inputViewParams.isSeparateKeyboard) {
            inputViewParams.layoutContainerGridEnd.findViewById<Grid>(id)
        } else null
    }

    companion object
}
