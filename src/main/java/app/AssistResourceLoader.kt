package app

import android.content.Context

/**
 * 小助手资源加载器
 */
interface AssistResourceLoader {

    /**
     * 加载资源数据，这里会根据具体参数去调用这个资源的下载、更新、数据拉取
     * @param context 上下文
     * @param key 配置项key
     * @param remoteUrl  资源url
     * @param md5       资源md5
     * @param unzip     是否为解压文件
     * @param daoClass  dao类
     * @param tag       标记
     * @param requestId 请求id
     * @param listener  结果监听器
     */
    fun <T : BaseEntity, D : BaseDao<T>> loadResource(
        context: Context,
        key: String?,
        remoteUrl: String?,
        md5: String?,
        unzip: Boolean,
        daoClass: Class<D>,
        dataParser: DataParser<T>,
        tag: String?,
        requestId: Long,
        listener: AssistResultListener
    )

}
