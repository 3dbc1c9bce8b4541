/*
 * Dispatches event 0x100000 with argument 0 through the manager's input dispatcher and swallows
 * any throwable; the manager posts it as its delayed hide task.
 */
package app

internal class ShowEventRunnable(
    private val manager: SmartAssistantViewManager
) : Runnable {
    override fun run() {
        try {
            manager.inputData.dispatcher?.dispatch(0x100000L, 0)
        } catch (ignored: Throwable) {
        }
    }
}
