/*
 * Runs 500 ms after a delayed open unless cancelled; it drops any pending delayed show and resets
 * the show state to 0.
 */
package app

import com.iflytek.inputmethod.depend.config.settings.RunConfig

class HideStateTask internal constructor(private val controller: AbstractAssistantController, context: AssistContext) : SafeRunnable() {
    private val context: AssistContext
    override fun execute() {
        context.executor.removeCallback(controller.delayedShowTask)
        RunConfig.setSmartAssistantShowState(0)
    }

    init {
        this.context = context
    }
}
