/*
 * Runs the smart-assistant panel inside the input method. Events and key events are sorted by the
 * subclass's classifyEvent into modes that open the panel, route to it or are ignored. Opening
 * either posts the DelayedShowTask or hands the event to the skin service. showAssistant builds
 * the panel and passes it to the display, whose callback later calls onAssistantShown or
 * onDismissed. Hiding goes through HideTask, which tears down through TeardownTask, and each task
 * runs on the context's executor and shares the inherited assistant and items fields.
 */
package app

import android.content.res.Configuration
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import com.iflytek.common.util.display.ToastUtils
import com.iflytek.figi.FIGI
import com.iflytek.figi.osgi.BundleContext
import com.iflytek.inputmethod.common.objectpool.impl.BundleObjectPool
import com.iflytek.inputmethod.depend.config.settings.RunConfig
import com.iflytek.inputmethod.depend.config.stateconfig.StateConfig
import com.iflytek.inputmethod.depend.input.smartassistant.ISmartAssistant
import com.iflytek.inputmethod.depend.input.smartassistant.SmartAssistantEvent
import com.iflytek.inputmethod.depend.themeskin.IAssistantSkinLoadService

abstract class AbstractAssistantController(assistContext: AssistContext, assistManager: ISmartAssistant) : BaseAssistantProcessor(assistContext, assistManager), View.OnAttachStateChangeListener, AssistPanel.PanelListener {
    /**
     * Looked up once in init and used only by the immediate path of openAssistant.
     */
    private val skinService: IAssistantSkinLoadService
    /**
     * Each task is one instance for the controller's lifetime, so removeCallback before
     * postDelayed cancels an earlier post of the same task and leaves at most one pending.
     */
    private val hideStateTask: Runnable = HideStateTask(this, assistContext)
    private val hideTask: Runnable = HideTask(this, assistContext)
    internal val delayedShowTask = DelayedShowTask()
    internal val teardownTask: Runnable = TeardownTask(this, assistContext)
    private val refreshTask: Runnable = RefreshTask(this)
    /**
     * True only when what is 268435457 and arg is in this fixed set. Subclasses use it inside
     * classifyEvent; for example, MultiTypeAssistant maps these keys to mode 2.
     */
    protected fun isIgnoredKey(what: Int, arg: Int): Boolean {
        return what == 268435457 && (arg == -2 || arg == -66 || arg == -19 || arg == -1045 || arg == -1363 || arg == -1049
                || arg == -9993 || arg == -6 || arg == -23 || arg == -20 || arg == -22 || arg == -21 || arg == -34 || arg == -55
                || arg == -9988 || arg == -69 || arg == -59 || arg == -71 || arg == -1420 || arg == -1421 || arg == -1064
                || arg == -1204 || arg == -2408 || arg == -1072 || arg == -2423)
    }

    /**
     * Hook run by showAssistant after the panel item is updated and just before the display is
     * asked to show it; the default does nothing.
     */
    protected open fun onAssistantShowing(`what`: Int, extras: Bundle?) {}
    /**
     * Holds the event code and extras that openAssistant stores just before posting it, so a
     * repost replaces the previous values and the last event wins.
     */
    inner class DelayedShowTask : SafeRunnable() {
        private var eventCode = 0
        private var eventArgs: Bundle? = null
        fun setEventCode(eventCode: Int) {
            this.eventCode = eventCode
        }

        fun setEventArgs(eventArgs: Bundle?) {
            this@DelayedShowTask.eventArgs = eventArgs
        }

        public override fun execute() {
            showAssistant(eventCode, eventArgs)
        }
    }

    /**
     * Event codes 3, 4, 8, 1, 7, 268435458, 268435459 and 5, and any event classifyEvent marks
     * nonzero, are reported as consumed. Other events go to the selected item's onAction only
     * while ready; otherwise the result is false.
     */
    override fun onEvent(what: Int, arg: Int, extras: Bundle?): Boolean {
        var handled: Boolean
        when (what) {
            3, 4, 8, 1, 7, 268435458, 268435459, 5 -> return true
        }
        if (classifyEvent(what, arg) != 0) {
            return true
        }
        if (!isReady) {
            return false
        }
        val assistant = assistant
        val item = if (assistant != null) assistant.selectedItem else null
        if (item != null) {
            handled = item.onAction(what, arg, extras)
        } else {
            handled = false
        }
        return handled
    }

    override fun onKeyEvent(what: Int, arg: Int, extras: Bundle?): Boolean {
        super.onKeyEvent(what, arg, extras)
        val mode = classifyEvent(what, arg)
        // 2: handled only while the assistant is shown, 3: opens the assistant or is handled by it
        when (mode) {
            // Mode 1 opens the panel when not ready; when already ready it only re-checks support,
            // and either way the key is not reported as consumed.
            1 -> {
                if (!isReady) {
                    return openAssistant(what, arg, extras)
                } else {
                    rejectIfUnsupported()
                }
                return false
            }
            2 -> return if (isReady) dispatchAssistantEvent(what, arg, extras) else false
            3 -> return if (!isReady) openAssistant(what, arg, extras) else dispatchAssistantEvent(what, arg, extras)
        }
        // Code 4 hides at once, but only if a panel exists, since check is true.
        if (what == 4) {
            hideAssistant(false, true)
            return false
        } else if (what == 8) {
            if (extras != null) {
                // Only a Configuration in landscape triggers the 200 ms delayed hide; a missing
                // extra or a portrait configuration falls through to the selected item.
                val conf = extras.getParcelable<Parcelable>("CONFIGURATION_CHANGED_PARCELABLE_CONFIGURATION")
                if (conf != null && conf is Configuration
                    && conf.orientation == Configuration.ORIENTATION_LANDSCAPE
                ) {
                    hideAssistant(true, true)
                    return false
                }
            }
        }
        val assistant = assistant
        val item = if (assistant != null) assistant.selectedItem else null
        if (item != null) {
            return item.onKeyAction(what, arg, extras)
        }
        return false
    }

    /**
     * Returns true when supported. When unsupported, it forces a hide while ready (check false
     * runs HideTask even with no panel) and shows a toast.
     */
    private fun rejectIfUnsupported(): Boolean {
        val rejected = isUnsupported()
        if (rejected) {
            if (isReady) {
                hideAssistant(false, false)
            }
            ToastUtils.show(assistContext.context, R.string.not_support_keyboard_type, false)
        }
        return !rejected
    }

    /**
     * Always returns false, so opening never consumes the key. OPEN_ASSISTANT_TYPE 2 takes the
     * delayed path. Any other value takes the immediate path, which marks the extras as type 1,
     * creates a Bundle when extras are null and passes them to the skin service.
     */
    private fun openAssistant(`what`: Int, arg: Int, extras: Bundle?): Boolean {
        if (!rejectIfUnsupported()) {
            return false
        }
        if (extras != null
            && extras.getInt("OPEN_ASSISTANT_TYPE", 0) == 2
        ) {
            // Cancelling before reposting keeps only one delayed show pending, carrying the latest
            // arg and extras.
            assistContext.executor.removeCallback(delayedShowTask)
            delayedShowTask.setEventCode(arg)
            delayedShowTask.setEventArgs(extras)
            assistContext.executor.postDelayed(delayedShowTask, SHOW_DELAYED)

            // The show state stays 1 until HideStateTask resets it 500 ms later, unless
            // onAssistantShown cancels that reset first.
            RunConfig.setSmartAssistantShowState(1)
            assistContext.executor.removeCallback(hideStateTask)
            assistContext.executor.postDelayed(hideStateTask, CLEAR_STATE_DELAYED)
        } else {
            var data = extras
            if (data == null) {
                data = Bundle()
            }
            data.putInt("OPEN_ASSISTANT_TYPE", 1)
            // load assistant skin resources
            skinService.loadAssistantSkinInfo(what, arg, data, null)
        }
        return false
    }

    abstract fun getTypeName(): String
    /**
     * Starts a fresh AI session and clears the click flag, then acts only if the display exists
     * and allows showing. The first show builds the panel through createPanel and later shows
     * reuse it through onShow. The editor's package name, or an empty string, is stored before the
     * view is built.
     */
    private fun showAssistant(mode: Int, extras: Bundle?) {
        AiSessionManager.clearSessionId(); AiSessionManager.generateSessionId()
        RunConfig.setFlyPocketHasClickOpt(false)
        val smartAssistantDisplay = assistContext.smartAssistantDisplay
        if (smartAssistantDisplay != null && smartAssistantDisplay.canShowAssistant()) {
            assistContext.resources.pkgName = assistContext.imeInput.editorInfo?.packageName ?: ""
            if (assistant == null) {
                assistant = createPanel(mode, extras)
            } else {
                assistant?.onShow()
            }
            val assist = assistant ?: return
            val view = assist.createView()
            // Removing before adding keeps a reused view from registering this listener twice.
            view.removeOnAttachStateChangeListener(this)
            view.addOnAttachStateChangeListener(this)
            val item = assist.getItemAt(assist.getItemCount())
            if (item != null) {
                item.setExtras(extras)
                assistant?.updateItem(item, 0, mode)
            }
            onAssistantShowing(mode, extras)
            // The callback captures mode, so onAssistantShown and onDismissed receive the code
            // that opened the panel.
            smartAssistantDisplay.showAssistant(view, 0, -1, assist.getCurrentPosition(), extras, AssistantDisplayCallback(this, mode))
        }
    }

    abstract fun createPanel(mode: Int, extras: Bundle?): AssistPanel?
    open fun onAssistantShown(mode: Int, extras: Bundle?) {
        RunConfig.setFlyPocketLastShowTime()
        assistContext.executor.removeCallback(hideStateTask)
        assistContext.executor.removeCallback(teardownTask)
        val extra = Bundle()
        if (mode == -2418) {
            extra.putBoolean("from_fei_fei_assistant_click", true)
        }
        RunConfig.setFromSmartAssistantClick(false)
        extra.putString("fei_fei_assistant_type", getTypeName())
        val smartAssistantDisplay = assistContext.smartAssistantDisplay
        smartAssistantDisplay?.dispatchEvent(4, extra)
        val inputLayout = StateConfig.getInt("int_input_layout", -1)
        val inputPannel = StateConfig.getInt("int_input_pannel", -1)
        if (inputPannel == 5) {
            assistContext.smartAssistantDisplay?.dispatchEvent(3, null)
        }
        if (inputLayout == 8 && inputPannel == 0) {
            assistContext.smartAssistantDisplay?.dispatchEvent(6, null)
        }
        assistant?.clearItems()
    }

    /**
     * Arg -1204 never reaches the item: it hides unless int_input_state is 1 and returns false.
     * For other keys, a key the selected item does not handle, or the lack of a selected item,
     * hides the panel. The return value is true only for arg -1072, whatever the item did.
     */
    private fun dispatchAssistantEvent(what: Int, arg: Int, extras: Bundle?): Boolean {
        val mode = classifyEvent(what, arg)
        if (mode == 3) {
            assistContext.resources.setModeSwitched(true)
        }
        when (arg) {
            -1204 -> {
                val state = StateConfig.getInt("int_input_state", 0)
                if (state != 1) {
                    hideAssistant(false, false)
                }
                return false
            }
        }
        var handled: Boolean
        val assistant = assistant
        var item: AssistItem? = null
        if (assistant != null) {
            item = assistant.selectedItem
        }
        if (item != null && assistant != null) {
            handled = item.onKeyAction(what, arg, extras)
        } else {
            handled = false
        }
        if (!handled) {
            hideAssistant(false, false)
        }
        return arg == -1072
    }

    /**
     * HideTask calls this first, so the panel returns to page 0 before it is dismissed.
     */
    open fun resetMode() {
        onPageChanged(0)
    }

    /**
     * With check true the hide runs only while a panel exists; with check false it always runs.
     * Either way a pending hide is cancelled first, then rescheduled after 200 ms or run at once.
     */
    internal fun hideAssistant(delayed: Boolean, check: Boolean) {
        if (assistant != null || !check) {
            assistContext.executor.removeCallback(hideTask)
            if (delayed) {
                assistContext.executor.postDelayed(hideTask, 200L)
            } else {
                hideTask.run()
            }
        }
    }

    /**
     * Reached through AssistantDisplayCallback.onDismiss: refreshes the panel if it still exists
     * and sends display event 5.
     */
    open fun onDismissed(`what`: Int, extras: Bundle?) {
        val assistant = assistant
        if (assistant != null) {
            assistant.refresh()
        }
        val smartAssistantDisplay = assistContext.smartAssistantDisplay
        smartAssistantDisplay?.dispatchEvent(5, null)
    }

    override fun onViewAttachedToWindow(v: View) {
        RunConfig.setIsSmartAssistantShow(true)
        assistContext.executor.removeCallback(refreshTask)
    }

    /**
     * If the view is reattached within 2000 ms, onViewAttachedToWindow cancels RefreshTask;
     * otherwise RefreshTask schedules a hide while still ready.
     */
    override fun onViewDetachedFromWindow(v: View) {
        RunConfig.setIsSmartAssistantShow(false)
        assistContext.executor.postDelayed(refreshTask, 2000L)
    }

    override fun onItemClick(module: AssistItem) {
        val display = assistContext.smartAssistantDisplay
        if (display != null) {
            // The bundle comes from the object pool and carries the clicked module's position;
            // nothing is sent without a display.
            val bundle: Bundle = BundleObjectPool.obtain()
            bundle.putInt("AI_BUTTON_INT_SELECT_MODULE_ID", module.getCurrentPosition())
            display.dispatchEvent(SmartAssistantEvent.EVENT_MODULE_SELECT, bundle)
        }
    }

    override fun onRefresh() {
        hideTask.run()
    }

    /**
     * Needs a panel and a non-null view from createView(false). The position is the panel's own,
     * except with status 1, where it is the keyboard height, or 0 without a display. The new
     * status is stored in the resources and pushed to every item.
     */
    override fun onPageChanged(status: Int) {
        val panel = assistant
        if (panel != null) {
            val view = panel.createView(false)
            if (view != null) {
                var position = assistant!!.getCurrentPosition()
                if (status == 1) {
                    val display = assistContext.smartAssistantDisplay
                    position = display?.keyboardHeight() ?: 0
                }
                val display = assistContext.smartAssistantDisplay
                display?.onAssistantModeChanged(view, status, -1, position)
                assistContext.resources.status = status
                for (t in items) {
                    t.setStatus(status)
                }
            }
        }
    }

    /**
     * Returns 0 for events this controller leaves alone. Mode 1 opens the panel, 2 is handled only
     * while shown, and 3 opens the panel or routes to it; onEvent consumes any nonzero mode.
     */
    abstract fun classifyEvent(what: Int, arg: Int): Int

    /**
     * True makes openAssistant refuse with a toast.
     */
    abstract fun isUnsupported(): Boolean

    companion object {
        /**
         * Milliseconds before the delayed show runs; CLEAR_STATE_DELAYED is the wait before
         * HideStateTask resets the show state.
         */
        private const val SHOW_DELAYED: Long = 200
        private const val CLEAR_STATE_DELAYED: Long = 500
    }

    init {
        val bundleContext: BundleContext = FIGI.getBundleContext()
        // The lookup runs during construction, so a null or wrongly typed service makes this cast
        // throw and the controller cannot be created.
        skinService = bundleContext.getServiceSync(IAssistantSkinLoadService::class.java.getName()) as IAssistantSkinLoadService
    }
}
