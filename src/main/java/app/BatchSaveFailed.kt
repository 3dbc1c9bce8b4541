/*
 * Reports false to the BatchSaveTask's callback, and does nothing if that callback is null.
 */
package app

class BatchSaveFailed(private val task: BatchSaveTask) : Runnable {
    override fun run() {
        task.callback?.resultBack(false)
    }
}
