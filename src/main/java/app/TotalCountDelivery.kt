/*
 * Sends the total count to the callback as text, so 0 arrives as "0".
 */
package app

class TotalCountDelivery(
    private val task: TotalCountTask,
    private val total: Int
) : Runnable {
    override fun run() {
        task.callback.resultBack(total.toString())
    }
}
