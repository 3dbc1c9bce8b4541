/*
 * Reacts to a confirmed settings change by acting on the manager through the provider.
 */
package app

// 句子联想设置弹窗回调
internal class SettingDialogCallback(
    // 句子联想设置弹窗提供者
    private val provider: SettingDialogProvider
) : BooleanCallback {
    /**
     * Only turning the feature off does anything: modes are reset to defaults before the manager
     * is deactivated.
     */
    override fun onChanged(value: Boolean) {
        // 当布尔值为 false 时
        if (!value) {
            // 重置模式
            provider.manager.applyDefaultModes()
            // 停用句子联想管理器
            provider.manager.deactivate()
        }
    }
}
