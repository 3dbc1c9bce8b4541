/*
 * Reports true to the PairAddTask's callback unless that callback is null.
 */
package app

class PairAddSucceeded(private val task: PairAddTask) : Runnable {
    override fun run() {
        task.callback?.resultBack(true)
    }
}
