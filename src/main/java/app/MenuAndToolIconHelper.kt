package app

import android.os.Handler

import com.iflytek.inputmethod.depend.assist.services.AssistProcessService
import com.iflytek.inputmethod.input.data.interfaces.InputData
import com.iflytek.inputmethod.input.mode.InputMode
import com.iflytek.sdk.thread.AsyncExecutor

/**
 * Entry point for the menu and tool icon notice check, run when the input window hides; holds the handler and input data used by
 * the task and its dispatch runnables.
 */
class MenuAndToolIconHelper(private val inputMode: InputMode, val assistService: AssistProcessService, val inputData: InputData, val uiHandler: Handler) {

    fun onWindowHidden() {
        // Nothing runs in landscape, or when the custom cand or its receiver is null; otherwise
        // the check is queued with executeSerial.
        if (!this.inputMode.isLandScape()) {
            val customCand = this.inputData.customCand
            if (customCand != null) {
                val candidateDataReceiver = customCand.candidateDataReceiver
                if (candidateDataReceiver != null) {
                    AsyncExecutor.executeSerial(MenuAndToolIconNoticeTask(candidateDataReceiver, this))
                }
            }
        }
    }

    companion object {

        internal const val TAG = "MenuAndToolIconDataHelper"
    }
}
