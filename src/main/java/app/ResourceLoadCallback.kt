/*
 * Handles the result of the download helper. A result activates the manager only when privacy is
 * authorized, sentence association is enabled and the manager reports it can associate. An error
 * is only logged, and only in debug builds.
 */
package app

import com.iflytek.common.util.log.Logging
import com.iflytek.inputmethod.depend.config.settings.AssistSettings
import com.iflytek.inputmethod.depend.config.settings.Settings

// 资源加载回调类
internal class ResourceLoadCallback(
    // 句子联想资源加载器提供
    private val provider: ResourceLoaderProvider
) : TextErrorCallback {

    /**
     * The result string itself is not used.
     */
    override fun onResult(s: String?) {
        // 如果已经授权隐私策略 并且 已经启用句子联想 并且 可以进行联想操作
        if (AssistSettings.isPrivacyAuthorized()
            && Settings.isSentenceAssociateEnable()
            && provider.manager.canAssociate()
        ) {
            // 激活句子联想管理器
            provider.manager.activate()
        }
    }

    override fun onError(throwable: Throwable?) {
        // 如果是调试日志
        if (Logging.isDebugLogging()) {
            // A null throwable, or one with no message, logs an empty suffix.
            Logging.e("SentenceAssociateManager", "资源下载失败了---" + (throwable?.message ?: ""))
        }
    }
}
