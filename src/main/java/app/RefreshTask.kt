/*
 * Posted on view detach; it schedules a 200 ms hide while the controller is still ready.
 */
package app

class RefreshTask internal constructor(private val controller: AbstractAssistantController) : SafeRunnable() {
    public override fun execute() {
        if (controller.isReady) {
            controller.hideAssistant(true, true)
        }
    }
}
