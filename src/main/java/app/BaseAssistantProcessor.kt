package app

import android.os.Bundle
import com.iflytek.inputmethod.depend.input.smartassistant.ISmartAssistant

/**
 * Base of the assistant handlers that show a panel of modules. It holds the shown panel
 * (assistant, null while none is shown) and the modules of that panel (items); a handler is
 * ready while its panel exists.
 */
abstract class BaseAssistantProcessor(
    val assistContext: AssistContext,
    protected val assistManager: ISmartAssistant
) : LifecycleHandler {

    var assistant: AssistPanel? = null

    val items: MutableList<AssistItem> = ArrayList()

    override fun isReady(): Boolean = assistant != null

    override fun getPriority(): Int = 0

    override fun onStart() {
        assistant?.onShow()
    }

    override fun onStop() {
        assistant?.onHide()
    }

    /**
     * Detaches the modules and drops the panel.
     */
    override fun onRelease() {
        dismissView()
        for (item in items) {
            item.onDetached()
        }
        items.clear()
        assistant?.onDestroy()
        assistant = null
    }

    override fun onEvent(code: Int, index: Int, data: Bundle?): Boolean = false

    override fun onKeyEvent(code: Int, type: Int, data: Bundle?): Boolean = false

    /**
     * Takes the panel's view off the display, if it is shown.
     */
    fun dismissView() {
        val panel = assistant ?: return
        assistContext.smartAssistantDisplay?.dismissAssistant(panel.createView(false))
    }
}
