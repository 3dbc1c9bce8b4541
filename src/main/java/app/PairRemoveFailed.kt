/*
 * Reports false to the PairRemoveTask's callback unless that callback is null.
 */
package app

class PairRemoveFailed(private val task: PairRemoveTask) : Runnable {
    override fun run() {
        task.callback?.resultBack(false)
    }
}
