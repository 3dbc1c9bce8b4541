/*
 * Takes loaded data as a Result. It either commits the result's picture info through the commit
 * service, or reports a null result back to the module.
 */
package app

import com.iflytek.inputmethod.common.view.dialog.IDialogCallback
import com.iflytek.inputmethod.depend.expression.IDoutuCommitService
import com.iflytek.inputmethod.depend.input.chatbg.LoadDataCallback
import com.iflytek.inputmethod.depend.input.doutu.Result
import com.iflytek.inputmethod.depend.input.expression.DoutuCommitResultCallback

internal class DoutuCommitLoadCallback(
    private val commitResult: DoutuModule,
    private val commitService: IDoutuCommitService
) : LoadDataCallback {
    override fun onDataLoaded(data: Any?) {
        commitResult(data as Result?)
    }

    fun commitResult(result: Result?) {
        // Code 2 with non-null info goes to commitPicture with the module's commit and dialog
        // callbacks. A null result, any other code or null info reaches showCommitResult with
        // null.
        result?.mInfo?.takeIf { result.mCode == 2 }?.let { info ->
            commitService.commitPicture(
                info, false,
                DoutuModule.getCommitCallback(commitResult) as DoutuCommitResultCallback,
                DoutuModule.getDialogCallback(commitResult) as IDialogCallback,
                false, false
            )
        } ?: run {
            DoutuModule.showCommitResult(commitResult, null)
        }
    }

}
