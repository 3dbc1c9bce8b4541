/*
 * Reports false to the group delete task's callback, if set.
 */
package app

internal class DeleteGroupsFailedTask(val task: DeleteGroupsTask) : Runnable {

    override fun run() {
        task.callback?.resultBack(false)
    }

}
