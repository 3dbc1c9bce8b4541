/*
 * Factory for download helpers whose callback reaches the manager back through this provider.
 */
package app

// 整句联想辅助资源加载器提供
internal class ResourceLoaderProvider(
    // 整句联想管理器
    internal val manager: SentenceAssociateManager
) : () -> SentenceAssociateDownloadHelper {

    override fun invoke() = createLoader()

    // 创建SentenceAssociateDownloadHelper实例    整句联想辅助资源加载器
    fun createLoader(): SentenceAssociateDownloadHelper {
        // Each call creates a new helper and callback.
        return SentenceAssociateDownloadHelper(ResourceLoadCallback(this))
    }
}
