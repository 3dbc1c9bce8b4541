/*
 * Performs a full hide in fixed order: page 0, dismiss the view, tear the panel down
 * synchronously, then post the session reset and record action "3".
 */
package app

import com.iflytek.inputmethod.common.view.mistake.MistakeClickRecordHelper

class HideTask internal constructor(controller: AbstractAssistantController, context: AssistContext) : SafeRunnable() {
    private val controller: AbstractAssistantController
    private val context: AssistContext
    override fun execute() {
        controller.resetMode()
        controller.dismissView()
        controller.teardownTask.run()
        context.executor.post(ResetTask)
        MistakeClickRecordHelper.getInstance().recordAction("3", null)
    }

    init {
        this.controller = controller
        this.context = context
    }
}
