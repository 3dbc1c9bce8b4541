/*
 * Runnable that calls onDestroy2 on the container it was built with each time it runs.
 */
package app

class DelayedTask(private val owner: BarrageAssistantContainer) : Runnable {
    override fun run() {
        owner.onDestroy2()
    }
}
