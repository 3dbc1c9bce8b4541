/*
 * Dispatches event 1048576 with no payload through the input data dispatcher.
 */
package app

internal class MenuIconDispatchFirstTask(val task: MenuAndToolIconNoticeTask) : Runnable {

    override fun run() {
        task.iconHelper.inputData.dispatcher.dispatch(1048576L, null)
    }
}
