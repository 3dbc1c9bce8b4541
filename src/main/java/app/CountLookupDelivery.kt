/*
 * Sends the item count to the callback as text, so 12 arrives as "12".
 */
package app

class CountLookupDelivery(
    private val task: CountLookupTask,
    private val count: Int
) : Runnable {
    override fun run() {
        task.callback.resultBack(count.toString())
    }
}
