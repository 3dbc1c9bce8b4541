/*
 * Connects the smart assistant to the keyboard: it places assistant views in a
 * TopExtentViewManager, tracks their display callbacks, and relays assistant events to input mode,
 * composing and RunConfig state. showAssistant records a holder for each view and asks the manager
 * to add it. The manager's onViewAdded and onViewRemoved callbacks then fire that holder's onShow
 * and onDismiss, and the holder is dropped on removal. No show can succeed until setManager has
 * run, and release undoes the popup listener registration made at construction. AI button show and
 * dismiss events schedule delayed work on a main-thread handler, so that only the latest of them
 * takes effect.
 */
package app

import com.iflytek.inputmethod.depend.popup.PopupApiHelper
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.iflytek.common.util.log.Logging
import com.iflytek.figi.FIGI
import com.iflytek.inputmethod.api.search.interfaces.IKbViewShow
import com.iflytek.inputmethod.common.objectpool.impl.BundleObjectPool
import com.iflytek.inputmethod.depend.config.settings.RunConfig
import com.iflytek.inputmethod.depend.input.smartassistant.ISmartAssistantDisplay
import com.iflytek.inputmethod.depend.input.smartassistant.SmartAssistantEvent
import com.iflytek.inputmethod.depend.input.view.InputViewParams
import com.iflytek.inputmethod.depend.main.services.IImeShow
import com.iflytek.inputmethod.depend.popup.IPopupContainerService
import com.iflytek.inputmethod.depend.popup.OnPopDisplayListener
import com.iflytek.inputmethod.input.data.interfaces.InputData
import com.iflytek.inputmethod.input.mode.InputModeManager
import com.iflytek.inputmethod.input.view.control.interfaces.IComposingPinyinCloudManager
import com.iflytek.inputmethod.input.view.control.interfaces.IComposingViewManager
import java.util.Collections
import java.util.LinkedHashMap

class SmartAssistantViewManager(
    private val context: Context,
    private val inputViewParams: InputViewParams,
    internal val inputData: InputData,
    private val composingPinyinCloudManager: IComposingPinyinCloudManager,
    private val composingViewManager: IComposingViewManager,
    private val inputModeManager: InputModeManager,
    private val imeShow: IImeShow
) : ExtentViewListener, ISmartAssistantDisplay, OnPopDisplayListener {

    /**
     * Stays null until setManager runs; while it is null, requestShow returns false and
     * requestHide does nothing.
     */
    private var manager: TopExtentViewManager? = null
    /**
     * Keyed by view, so showing the same view again replaces its holder. Entries leave in
     * onViewRemoved, or when the show fails.
     */
    private val callbackMap = Collections.synchronizedMap(LinkedHashMap<View, ViewCallbackHolder>())
    /**
     * Uses the main looper, so the delayed show, hide and reset tasks run on the UI thread
     * whichever thread dispatchEvent is called on.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Stored once, so that handler.removeCallbacks can match and cancel the same instances that
     * were posted earlier.
     */
    private val showTask: Runnable = AssistantShowTaskRunnable
    private val hideTask: Runnable = ShowEventRunnable(this)
    // Every instance gets its own increasing id
    private val identifierValue: Long = ++instanceCounter
    private var popupContainerService: IPopupContainerService? = null

    init {
        popupContainerService = FIGI.getBundleContext()
            .getServiceSync("com.iflytek.inputmethod.depend.popup.IPopupContainerService") as IPopupContainerService
        // Stays registered until release; until then this manager receives onPopShow and
        // onPopHide.
        popupContainerService?.registerOnPopDisplayListener(this)
    }

    fun setManager(manager: TopExtentViewManager) {
        this.manager = manager
        manager.addListener(this)
    }

    /**
     * Returns false when setManager has not run yet; otherwise it returns whatever addView
     * reports.
     */
    private fun requestShow(view: View, priority: Int): Boolean =
        manager?.addView(view, priority) ?: false

    private fun requestHide(view: View) {
        manager?.removeView(view)
    }

    private fun showPopupContainer() {
        popupContainerService?.setVisibility(true)
    }

    override fun identifier(): Long = identifierValue

    override fun showAssistant(
        view: View,
        mode: Int,
        width: Int,
        height: Int,
        extra: Bundle?,
        displayCallback: ISmartAssistantDisplay.OnDisplayCallback?
    ): Boolean {
        // Replaces the layout params outright with FrameLayout.LayoutParams of the requested size
        // before the view is handed on.
        view.layoutParams = FrameLayout.LayoutParams(width, height)
        val holder = ViewCallbackHolder(view, displayCallback, 1)
        // Stored before requestShow, so a holder already exists if onViewAdded is called while
        // addView runs; an earlier holder for the same view is replaced.
        callbackMap[view] = holder

        // With no input view, the show is refused without touching the manager.
        val showed = if (inputViewParams.inputView != null) {
            requestShow(view, 1)
        } else {
            false
        }
        if (showed) {
            RunConfig.setBxContainerShowReplaceEnable(true)
            // holder.mode is always 1 here, and 1 and 0xF00 is 0, which differs from 512, so both
            // composing calls below run on every successful show.
            if ((holder.mode and 0xF00) != 512) {
                composingPinyinCloudManager.closeSearchCandidateWindow()
            }
            if ((holder.mode and 0xF00) != 512) {
                composingViewManager.onPopupViewShown()
            }
        } else {
            // Dropping the holder after a failed show means no callback fires later for this view.
            callbackMap.remove(view)
        }

        return showed
    }

    override fun dismissAssistant(view: View): Boolean {
        // Returns true even when the input view is null and nothing is removed; the holder leaves
        // only in onViewRemoved, if the manager reports the removal.
        if (inputViewParams.inputView != null) {
            requestHide(view)
        }
        return true
    }

    override fun onAssistantModeChanged(view: View, mode: Int, width: Int, height: Int) {
        // Existing params are resized in place and reassigned, which makes the view lay out again;
        // a view with no params gets new FrameLayout params.
        var layoutParams = view.layoutParams
        if (layoutParams != null) {
            layoutParams.width = width
            layoutParams.height = height
            view.layoutParams = layoutParams
        } else {
            view.layoutParams = FrameLayout.LayoutParams(width, height)
        }
        // The new mode is forwarded through the input dispatcher whether or not the params
        // changed.
        inputData.dispatcher?.dispatch(274877906944L, mode)
    }

    fun release() {
        popupContainerService?.unregisterOnPopDisplayListener(this)
    }

    override fun dispatchEvent(event: Int, extra: Bundle?) {
        when (event) {
            SmartAssistantEvent.EVENT_MODULE_SELECT -> {
            }
            SmartAssistantEvent.ENTER_ACTION_CHANGE -> {
                // -1 means no value, both for a null bundle and for a bundle without
                // ENTER_ACTION_CHANGE_INT_VALUE; for example, a value of 3 sets input mode 2 to 3
                // and then confirms it.
                val enterActionValue = if (extra != null) {
                    extra.getInt("ENTER_ACTION_CHANGE_INT_VALUE", -1)
                } else {
                    -1
                }
                if (enterActionValue != -1) {
                    inputModeManager.setInputMode(2L, enterActionValue)
                    inputModeManager.confirm()
                }
            }
            4 -> {
                if (Logging.isDebugLogging()) {
                    Logging.d("SmartAssistantViewManager", "ai button view showing!")
                }
                // State 2 and the back-event flag stay set until event 5: that event sets state 0
                // at once, and FlyPocketResetRunnable clears the flag 100 ms later.
                RunConfig.setSmartAssistantShowState(2)
                RunConfig.setFlyPocketNeedConsumeBackEvent(true)
                inputData.dispatcher?.dispatch(0x100000L, 0)
                inputModeManager.setInputMode(4194304L, 1)
                inputModeManager.confirm()
                composingViewManager.onAiButtonShow(extra)
                // Pending tasks, including the back-event reset, are cancelled first, so only the
                // latest show or dismiss runs, 100 ms later. A dismiss right after a show drops the pending show.
                handler.removeCallbacks(showTask)
                handler.removeCallbacks(hideTask)
                handler.removeCallbacks(FlyPocketResetRunnable)
                handler.postDelayed(showTask, 100)
                // The bx manager receives code 23 on show and 24 on dismiss, each time with the
                // same extra that is recycled below.
                inputData.bxManager?.handle(23, 0, extra, inputData.bxKbViewShowManager as IKbViewShow?)
            }
            5 -> {
                if (Logging.isDebugLogging()) {
                    Logging.d("SmartAssistantViewManager", "ai button view dismiss!")
                }
                // Dismiss clears the click flag and the show state at once, while the hide
                // dispatch and the back-event reset wait 100 ms.
                RunConfig.setFromSmartAssistantClick(false)
                RunConfig.setSmartAssistantShowState(0)
                composingViewManager.onAiButtonDismiss()
                handler.removeCallbacks(showTask)
                handler.removeCallbacks(hideTask)
                handler.postDelayed(hideTask, 100)
                // Posted as a fresh lambda with no delay, so the removeCallbacks calls in either
                // branch do not cancel it.
                handler.post { PopupApiHelper.getDoutuLianXiangPopupApi()?.refresh() }
                handler.postDelayed(FlyPocketResetRunnable, 100)
                inputData.bxManager?.handle(24, 0, extra, inputData.bxKbViewShowManager as IKbViewShow?)
            }
        }
        // Runs after every event, including unmatched ones and a null extra, so extra goes to
        // BundleObjectPool.recycle whether or not any branch read it.
        BundleObjectPool.recycle(extra)
    }

    override fun onPopHide(type: Int) {
    }

    override fun onPopShow(type: Int) {
        // Any popup shown through the container service sends code 19 to the smart assistant,
        // whatever its type.
        inputData.smartAssistant?.handle(19, 0, null)
    }

    override fun onViewAdded(view: View) {
        // A view added without showAssistant has no holder, yet smartAssistant.onShow still runs
        // for it.
        val holder = callbackMap[view]
        if (holder != null) {
            holder.callback?.onShow(holder.view, null)
        }
        inputData.smartAssistant?.onShow()
    }

    override fun onViewRemoved(view: View) {
        // Removing the entry ends the holder's lifetime; unlike onViewAdded, a view without a
        // holder triggers nothing here.
        val holder = callbackMap.remove(view)
        if (holder != null) {
            holder.callback?.onDismiss(holder.view, null)
            // Holders made by showAssistant carry mode 1, and 1 and 0xFF is 1, so each such
            // removal turns bx container replacement off again and makes the popup container
            // visible.
            if ((holder.mode and 0xFF) == 1) {
                RunConfig.setBxContainerShowReplaceEnable(false)
                showPopupContainer()
            }
            inputData.smartAssistant?.onDismiss()
        }
    }

    override fun canShowAssistant(): Boolean = true

    /**
     * Reports the display size from InputViewParams, not the assistant view's own size.
     */
    override fun keyboardHeight(): Int = inputViewParams.displayHeight

    override fun keyboardWidth(): Int = inputViewParams.displayWidth

    override fun showLocationPermissionActivity() {
        imeShow.showLocationPermissionActivity(context)
    }

    override fun showDialog(dialog: Dialog, dismissPopup: Boolean): Boolean =
        imeShow.showDialog(dialog, dismissPopup)

    override fun showNewLine(view: View) {
        composingViewManager.showCustomDownView(view)
    }

    override fun dismissNewLine(view: View) {
        composingViewManager.dismissCustomDownView(view)
    }

    /**
     * Asks the composing view manager using a strategy at Priority2.Level.LOW.
     */
    override fun canLowRightShow(): Boolean =
        composingViewManager.canRightShow(ComposingStrategy(Priority2.Level.LOW))

    /**
     * Pairs a shown view with its callback and mode; the mode's low byte is checked on removal,
     * and its 0xF00 bits are checked on show.
     */
    inner class ViewCallbackHolder(
        val view: View,
        val callback: ISmartAssistantDisplay.OnDisplayCallback?,
        val mode: Int
    )

    companion object {
        // Shared by all instances and only ever increased, so identifiers are not reused while the
        // process runs.
        private var instanceCounter = 0L
    }
}
