/*
 * Passes the version string fetched by StringFetchTask, which may be null, to that task's
 * callback.
 */
package app

class StringFetchDelivery(
    private val task: StringFetchTask,
    private val version: String?
) : Runnable {
    override fun run() {
        task.callback.resultBack(version)
    }
}
