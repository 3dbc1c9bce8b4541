/*
 * Settings dialog showing whether sentence association is enabled as the selected state of an
 * icon. The switch area has its own click listener. Confirm hands the icon state, together with
 * the value read at open, to SettingDialogConfirmListener, which saves and reports a change.
 * Tapping the root view dismisses the dialog. The content panel has its own click listener, so
 * taps inside it are handled there and do not reach the root.
 */
package app

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.iflytek.inputmethod.common.util.ViewUtils
import com.iflytek.inputmethod.depend.config.settings.Settings

// 句子联想设置弹窗
class SentenceAssociateSettingDialog(
    // 上下文
    context: Context,
    // 句子联想设置弹窗回调
    val callback: BooleanCallback
) : Dialog(context, R.style.CustomDialog) {

    /**
     * Its selected state is the pending choice, read by the confirm listener.
     */
    val checkedIcon: View

    /**
     * The setting is read once here, so the dialog does not follow later changes while open.
     */
    init {
        // 加载弹窗布局
        val view = LayoutInflater.from(context).inflate(
            R.layout.sentence_associate_setting_dialog, null)

        // 句子联想启用状态的选中图标
        checkedIcon = view.findViewById(R.id.icon_checked)

        // 获取句子联想
        val isSentenceAssociateEnable = Settings.isSentenceAssociateEnable()

        // 设置句子联想设置弹窗的是否被选中 选中 句子联想启动
        checkedIcon.isSelected = isSentenceAssociateEnable

        // 点击弹窗外部区域时关闭弹窗
        view.setOnClickListener(SettingDialogCancelListener(this))

        // 设置单击监听器
        view.findViewById<LinearLayout>(R.id.ll_rel_content).setOnClickListener(EmptyClickListener)

        // 设置切换句子关联启用 单击监听器
        view.findViewById<View>(R.id.switch_container).setOnClickListener(SentenceAssociateToggleListener(this))

        // 确认按钮
        val buttonConfirm = view.findViewById<View>(R.id.btn_confirm)

        // 设置按钮视图处于按下状态时要显示的叠加层
        ViewUtils.setupPressedEffect(buttonConfirm)

        //  设置确认按钮的点击监听
        buttonConfirm.setOnClickListener(SettingDialogConfirmListener(this, isSentenceAssociateEnable))

        // 设置弹窗内容视图
        setContentView(view)
    }

    /**
     * Returns the same view as checkedIcon.
     */
    fun getSwitchView(): View = checkedIcon
}
