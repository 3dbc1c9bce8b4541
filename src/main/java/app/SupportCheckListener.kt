/*
 * When a commit reports failure, asks the panel handler to open a tab with the no-support string;
 * success does nothing.
 */
package app

import com.iflytek.inputmethod.service.data.interfaces.OnSimpleFinishListener

class SupportCheckListener(private val owner: AssetActionListener) : OnSimpleFinishListener<Boolean> {

    override fun onFinish(success: Boolean) {
        if (!success) {
            owner.pagerAdapter.panelHandler.openTab(null, R.string.expression_nosupport)
        }
    }
}
