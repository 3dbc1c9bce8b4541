/*
 * On the accept button, logs a positive choice, turns the discount shopping setting on, then
 * dismisses the owner.
 */
package app

import android.view.View

import com.iflytek.inputmethod.depend.config.settings.RunConfig
import com.iflytek.inputmethod.depend.config.settings.Settings
import com.iflytek.inputmethod.depend.popup.PopupApiHelper

internal class DiscountCompliancePositiveClickListener(private val owner: DiscountShoppingComplianceGuide) :
        View.OnClickListener {

    override fun onClick(v: View) {
        owner.collectComplianceLog(true)
        Settings.setDiscountShoppingEnable(true)
        // The clipboard text stored under key_clip_content is pushed again only when the smart
        // clipboard API exists; dismissal runs either way.
        val smartClipBoardApi = PopupApiHelper.getSmartClipBoardApi()
        if (null != smartClipBoardApi) {
            smartClipBoardApi.updateContent(RunConfig.getString("key_clip_content"), true)
        }
        owner.onDismissListener.invoke()
    }
}
