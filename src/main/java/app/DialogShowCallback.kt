/*
 * Dialog callback that reschedules the module's item callback on the assist executor each time the
 * dialog shows; button clicks do nothing.
 */
package app

import com.iflytek.inputmethod.common.view.dialog.IDialogCallback

class DialogShowCallback(
    private val helper: DoutuModule,
    private val assistContext: AssistContext
) : IDialogCallback {
    override fun onDialogShow() {
        // Removing first leaves one pending run, so repeated shows restart the 200 ms delay
        // instead of stacking runs.
        assistContext.executor.removeCallback(DoutuModule.getItemCallback(helper) as Runnable)
        assistContext.executor.postDelayed(DoutuModule.getItemCallback(helper) as Runnable, 200L)
    }

    override fun onNegativeBtnClick() {
    }

    override fun onPositiveBtnClick() {
    }
}
