/*
 * Hands the result string to the originating task's callback, if set.
 */
package app

internal class QueryByNameResultTask(val task: QueryByNameTask, val result: String) : Runnable {

    override fun run() {
        task.callback?.resultBack(result)
    }

}
