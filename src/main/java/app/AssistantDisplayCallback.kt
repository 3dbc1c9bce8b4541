/*
 * Forwards the display's show and dismiss callbacks to the controller, together with the mode
 * captured in showAssistant, so onAssistantShown and onDismissed see the code that opened the
 * panel.
 */
package app

import android.os.Bundle
import android.view.View

import com.iflytek.inputmethod.depend.input.smartassistant.ISmartAssistantDisplay

class AssistantDisplayCallback internal constructor(
    controller: AbstractAssistantController,
    status: Int
) : ISmartAssistantDisplay.OnDisplayCallback {
    private val status: Int
    private val controller: AbstractAssistantController
    override fun onShow(view: View?, extras: Bundle?) {
        controller.onAssistantShown(status, extras)
    }

    override fun onDismiss(view: View?, extras: Bundle?) {
        controller.onDismissed(status, extras)
    }

    init {
        this.controller = controller
        this.status = status
    }
}
