/*
 * Delivers one filter result and the owning task's load mode to that task's callback.
 */
package app

internal class FilterCallbackTask(
    private val owner: BarrageFilterTask,
    private val matched: ArrayList<TypedLabelItem>,
    private val unmatched: ArrayList<TypedLabelItem>
) : Runnable {

    override fun run() {
        owner.callback.onLoaded(matched, unmatched, owner.mode)
    }
}
