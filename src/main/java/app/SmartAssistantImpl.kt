/*
 * Implements ISmartAssistant by passing input events and lifecycle calls to an ordered list of
 * handlers that share one AssistContextImpl. A ready handler takes precedence: it alone decides
 * whether an event is accepted and it alone receives that event. When no handler is ready,
 * handlers are tried in list order. The current display lives in the context, and displays that
 * another display replaced are remembered and refused later.
 */
package app

import android.content.Context
import android.os.Bundle

import com.iflytek.figi.osgi.BundleContext
import com.iflytek.inputmethod.common.view.widget.GridGroup
import com.iflytek.inputmethod.depend.input.smartassistant.ISmartAssistant
import com.iflytek.inputmethod.depend.input.smartassistant.ISmartAssistantDisplay

class SmartAssistantImpl(private val bundleContext: BundleContext, ctx: Context) : ISmartAssistant {

    companion object

    private val manager = AssistContextImpl(bundleContext)
    private val displayIds = ArrayList<Long>()
    /**
     * Order matters: firstOrNull picks the earliest ready handler, and the any-loop in handle
     * stops at the first handler that both accepts and consumes an event.
     */
    private val handlers = ArrayList<LifecycleHandler>()

    /**
     * Preferences are initialized before any handler is constructed.
     */
    init {
        manager.getPreferences().initialize()
        setupHandlers()
    }

    private fun setupHandlers() {
        handlers.add(ChatProcessor(manager, this))
        handlers.add(MultiTypeAssistant(manager, this))
        handlers.add(BarrageAssistant(manager, this))
        handlers.add(DoutuProcessor(manager, this))
        handlers.add(AppStorePraiseProcessor(manager, this))
        handlers.add(EmojiNewLineHandler(manager, this))
    }

    override fun isSmartAssistantShown(): Boolean {
        return handlers.any { it.ready }
    }

    /**
     * A null display is ignored while any handler is ready. When a different non-null display
     * replaces the current one, the old identifier is recorded and that display is refused later.
     * For example, set A, then B, then A again, and the current display stays B.
     */
    override fun onDisplayChanged(display: ISmartAssistantDisplay?) {
        if (display == null && isSmartAssistantShown()) {
            return
        }
        if (display != null && displayIds.contains(display.identifier())) {
            return
        }
        if (manager.getSmartAssistantDisplay() != display) {
            if (display != null && manager.getSmartAssistantDisplay() != null) {
                displayIds.add(manager.getSmartAssistantDisplay()!!.identifier())
            }
            manager.setAssistantDisplay(display)
        }
    }

    /**
     * Priority of the first ready handler, or 0 when none is ready.
     */
    override fun visibleSmartAssistantType(): Int {
        return handlers.firstOrNull { it.ready }?.priority ?: 0
    }

    /**
     * Needs a display and acceptance from dispatchToHandlers. Types 3 and 4 switch
     * resources.active and skip the ready-handler shortcut; other types go only to a ready handler
     * when one exists. Otherwise handlers are tried in order until one accepts with onEvent and
     * returns true from onKeyEvent.
     */
    override fun handle(eventType: Int, keyCode: Int, extra: Bundle?): Boolean {
        if (manager.getSmartAssistantDisplay() == null || !dispatchToHandlers(eventType, keyCode, extra)) {
            return false
        }
        if (eventType == 3) {
            manager.resources.active = true
        } else if (eventType == 4) {
            manager.resources.active = false
        }
        val list = when (eventType) {
            3, 4 -> null
            else -> handlers
        }
        if (list != null) {
            val activeHandler = list.firstOrNull { it.ready }
            if (activeHandler != null) {
                return activeHandler.onKeyEvent(eventType, keyCode, extra)
            }
        }
        return handlers.any { it.onEvent(eventType, keyCode, extra) && it.onKeyEvent(eventType, keyCode, extra) }
    }

    override fun onShow() {
        handlers.forEach { it.onStart() }
    }

    override fun onDismiss() {
        handlers.forEach { it.onStop() }
    }

    /**
     * After the list is cleared, handle returns false for every event, because no handler remains.
     */
    override fun onDestroy() {
        handlers.forEach { it.onRelease() }
        handlers.clear()
        manager.onFinishInput()
    }

    override fun setGridGroup(gridGroup: GridGroup?) {
        manager.setGridGroup(gridGroup)
    }

    /**
     * Types 3 and 4 always pass. For other types, a ready handler's onEvent alone decides; with no
     * handler ready, the event is accepted if any handler's onEvent returns true.
     */
    private fun dispatchToHandlers(eventType: Int, keyCode: Int, extra: Bundle?): Boolean {
        if (eventType == 3 || eventType == 4) {
            return true
        }
        val activeHandler = handlers.firstOrNull { it.ready }
        if (activeHandler != null) {
            return activeHandler.onEvent(eventType, keyCode, extra)
        }
        for (handler in handlers) {
            if (handler.onEvent(eventType, keyCode, extra)) {
                return true
            }
        }
        return false
    }
}
