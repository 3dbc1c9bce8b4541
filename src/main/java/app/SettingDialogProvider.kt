/*
 * Creates the dialog with the input view's context and a SettingDialogCallback that reaches the
 * same manager through this provider.
 */
package app

/**
 * 句子联想设置弹窗提供者
 *
 * 负责判断句子联想功能是否已启动，创建对应设置项弹窗实例
 */
internal class SettingDialogProvider(
    // 句子联想管理器
    internal val manager: SentenceAssociateManager
) : () -> SentenceAssociateSettingDialog? {

    /**
     * Function form, delegating to createSettingDialog.
     */
    override fun invoke() = createSettingDialog()

    // 创建句子联想设置弹窗
    fun createSettingDialog(): SentenceAssociateSettingDialog? {
        // 句子联想管理器尚未启动，返回null
        if (!manager.started) {
            // Callers must handle this null, returned while the manager's started flag is false.
            return null
        }

        // 创建句子联想管理器的句子联想设置弹窗的回调
        val callback = SettingDialogCallback(this)
        // 获取句子联想管理器的输入视图参数
        val params = manager.inputViewParams
        // 使用输入框上下文和输入视图回调，创建句子联想设置弹窗
        return SentenceAssociateSettingDialog(params.inputView.context, callback)
    }
}
