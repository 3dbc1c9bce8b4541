/*
 * Reports false to the delete task's callback, if it has one.
 */
package app

internal class DeleteCollectionsFailedTask(val task: DeleteCollectionsTask) : Runnable {

    override fun run() {
        task.callback?.resultBack(false)
    }

}
