/*
 * Reports false to the PairAddTask's callback unless that callback is null.
 */
package app

class PairAddFailed(private val task: PairAddTask) : Runnable {
    override fun run() {
        task.callback?.resultBack(false)
    }
}
