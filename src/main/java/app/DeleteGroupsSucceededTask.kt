/*
 * Reports true to the group delete task's callback, if set.
 */
package app

internal class DeleteGroupsSucceededTask(val task: DeleteGroupsTask) : Runnable {

    override fun run() {
        task.callback?.resultBack(true)
    }

}
