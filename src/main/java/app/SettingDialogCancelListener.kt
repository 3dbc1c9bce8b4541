/*
 * Click listener that dismisses the given settings dialog.
 */
package app

import android.view.View

// 点击关闭句子联想设置弹窗的监听
internal class SettingDialogCancelListener(
    // 句子联想设置弹窗
    private val dialog: SentenceAssociateSettingDialog
) : View.OnClickListener {
    override fun onClick(view: View) {
        // 关闭句子联想弹窗
        dialog.dismiss()
    }
}
