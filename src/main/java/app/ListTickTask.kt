/*
 * Runnable that forwards each run to onTimerTick, which stops the owner's load and reports load
 * state 2.
 */
package app

internal class ListTickTask(private val owner: AssistListModel<*>) : SafeRunnable() {
    override fun execute() {
        owner.onTimerTick()
    }
}
