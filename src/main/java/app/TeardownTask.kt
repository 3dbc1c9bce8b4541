/*
 * Releases the panel. If it has no more items, each module is detached, with any throwable
 * reported rather than rethrown, and the list is cleared. The panel is then hidden and dropped so
 * the next show builds a new one, and the context is released.
 */
package app

import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper

class TeardownTask internal constructor(controller: AbstractAssistantController, context: AssistContext) : SafeRunnable() {
    private val controller: AbstractAssistantController
    private val context: AssistContext
    public override fun execute() {
        val assistant = controller.assistant
        if (assistant != null
            && !assistant.hasMoreItems()
        ) {
            for (module in controller.items) {
                try {
                    module.onDetached()
                } catch (t: Throwable) {
                    CrashHelper.throwCatchException(t)
                }
            }
            controller.items.clear()
        }
        controller.assistant?.onHide()
        controller.assistant = null
        context.release()
    }

    init {
        this.controller = controller
        this.context = context
    }
}
