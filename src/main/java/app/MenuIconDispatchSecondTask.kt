/*
 * Dispatches event 1048576, payload null, through the input data dispatcher.
 */
package app

internal class MenuIconDispatchSecondTask(val task: MenuAndToolIconNoticeTask) : Runnable {

    override fun run() {
        task.iconHelper.inputData.dispatcher.dispatch(1048576L, null)
    }
}
