/*
 * Reports true to the PairRemoveTask's callback unless that callback is null.
 */
package app

class PairRemoveSucceeded(private val task: PairRemoveTask) : Runnable {
    override fun run() {
        task.callback?.resultBack(true)
    }
}
