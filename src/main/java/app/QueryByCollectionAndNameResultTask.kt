/*
 * Hands the result string to the originating task's callback, if set.
 */
package app

internal class QueryByCollectionAndNameResultTask(val task: QueryByCollectionAndNameTask, val result: String) : Runnable {

    override fun run() {
        task.callback?.resultBack(result)
    }

}
