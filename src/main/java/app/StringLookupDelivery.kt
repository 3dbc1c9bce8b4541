/*
 * Passes the version string found by StringLookupTask, which may be null, to that task's callback.
 */
package app

class StringLookupDelivery(
    private val task: StringLookupTask,
    private val version: String?
) : Runnable {
    override fun run() {
        task.callback.resultBack(version)
    }
}
