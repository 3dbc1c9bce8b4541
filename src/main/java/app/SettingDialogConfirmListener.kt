/*
 * Confirm-button listener. It always dismisses the dialog. It persists and reports the choice only
 * when the icon's state differs from the state at open.
 */
package app

import android.view.View
import com.iflytek.inputmethod.depend.config.settings.RunConfig
import com.iflytek.inputmethod.depend.config.settings.Settings

// 确认按钮的点击监听
internal class SettingDialogConfirmListener(
    // 句子联想设置弹窗
    private val dialog: SentenceAssociateSettingDialog,
    // 弹窗打开时句子联想是否启用
    private val isSelected: Boolean
) : View.OnClickListener {
    /**
     * For example, a dialog opened enabled and toggled off stores false in Settings and RunConfig
     * and calls onChanged(false). Toggling twice saves nothing.
     */
    override fun onClick(view: View) {
        // 关闭句子联想设置弹窗
        dialog.dismiss()

        // 当选中状态与弹窗打开时不同时
        if (dialog.checkedIcon.isSelected != isSelected) {
            // 设置 句子联想启动 根据 句子联想设置弹窗的选中框
            Settings.setSentenceAssociateEnable(dialog.checkedIcon.isSelected)
            // 设置整句联想用户操作 根据 句子联想设置弹窗的选中框
            RunConfig.setSAUserOperateOpen(dialog.checkedIcon.isSelected)
            // 句子联想设置弹窗回调 选中状态改变
            dialog.callback.onChanged(dialog.checkedIcon.isSelected)
        }
    }
}
