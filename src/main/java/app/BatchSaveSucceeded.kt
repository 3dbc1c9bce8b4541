/*
 * Reports true to the BatchSaveTask's callback, and skips the call if that callback is null.
 */
package app

class BatchSaveSucceeded(private val task: BatchSaveTask) : Runnable {
    override fun run() {
        task.callback?.resultBack(true)
    }
}
