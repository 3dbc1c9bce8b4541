/*
 * Reports true to the delete task's callback, if it has one.
 */
package app

internal class DeleteCollectionsSucceededTask(val task: DeleteCollectionsTask) : Runnable {

    override fun run() {
        task.callback?.resultBack(true)
    }

}
