package app

import android.os.Bundle

import com.iflytek.inputmethod.depend.input.smartassistant.ISmartAssistant

/**
 * The common state of an assistant processor: the shared context, the panel it shows (null while
 * nothing is shown) and the modules that panel holds. It is ready while its panel exists.
 */
abstract class BaseAssistantProcessor(
    val assistContext: AssistContext,
    protected val assistManager: ISmartAssistant
) : LifecycleHandler {

    var assistant: AssistPanel? = null

    val items: MutableList<AssistItem> = ArrayList()

    override val ready: Boolean
        get() = assistant != null

    /** The Kotlin name the controllers read for [ready]. */
    val isReady: Boolean
        get() = ready

    override val priority: Int
        get() = 0

    override fun onStart() {}

    override fun onStop() {}

    /** Drops the panel and its modules for good. */
    override fun onRelease() {
        for (item in items) {
            item.onDetached()
        }
        items.clear()
        assistant?.onDestroy()
        assistant = null
    }

    override fun onEvent(code: Int, index: Int, data: Bundle?): Boolean = false

    override fun onKeyEvent(code: Int, type: Int, data: Bundle?): Boolean = false

    /** Takes the panel's view off the display; the panel itself stays until it is torn down. */
    fun dismissView() {
        val panel = assistant ?: return
        assistContext.smartAssistantDisplay?.dismissAssistant(panel.createView(false))
        panel.onHide()
    }
}
