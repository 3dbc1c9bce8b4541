/*
 * Decides for each resource request whether to serve stored rows, refresh them or download a new
 * file, and hands the actual work to background tasks. loadResource compares the md5 with the
 * stored one. If it is unchanged the request goes to loadWithExpiry; if it changed and there is no
 * URL it goes to loadByKey; otherwise a ResourceDownloader is started, and its
 * DownloadFinishHandler later calls loadFromPath or loadByKey. Subclasses override fetchData to
 * change the query. The downloader, requestId and tag fields are shared between loadResource and
 * the finish handler.
 */
package app

import android.content.Context
import android.text.TextUtils
import com.iflytek.common.util.log.Logging
import com.iflytek.inputmethod.common.util.ResourceFile
import com.iflytek.inputmethod.depend.config.settings.RunConfig
import com.iflytek.sdk.thread.AsyncExecutor

open class BaseResourceLoader : AssistResourceLoader {

    /**
     * Holds at most one download per loader; while it is non-null, loadResource starts no new
     * download.
     */
    private var downloader: ResourceDownloader? = null

    /**
     * requestId and tag keep the values of the latest request that reached the download step, and
     * DownloadFinishHandler reads them when the download ends.
     */
    internal var requestId: Long = 0
        private set
    internal var tag: String? = null
        private set

    internal fun setDownloader(downloader: ResourceDownloader?) {
        this.downloader = downloader
    }

    override fun <T : BaseEntity, D : BaseDao<T>> loadResource(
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
    ) {
        if (Logging.isDebugLogging()) {
            Logging.d("taotao_chat", "downloadResource： resDesc: ")
        }

        // 第一步：先比较md5
        val md5Equals = !isMd5Changed(key, md5)

        if (md5Equals) {
            if (Logging.isDebugLogging()) {
                Logging.d("taotao_chat", "downloadResource： md5 not change, $md5")
            }

            loadWithExpiry(context, key, remoteUrl, md5, daoClass, dataParser, tag, requestId, listener)
            return
        }

        // 第二部：md5变化或md5为空的情况也即没有下载过或提供的md5为空，则执行资源下载
        if (remoteUrl.isNullOrEmpty()) {
            if (Logging.isDebugLogging()) {
                Logging.d("taotao_chat", "downloadResource： resUrl is null, $remoteUrl")
            }

            // resUrl为空，则直接从数据库获取
            loadByKey(context, key, md5, daoClass, dataParser, tag, requestId, listener)
            return
        }

        // 第三部，此时说明有更新资源，则交给loader进行拉取
        // 判断两次resUrl是否相同
        val savedPath = downloader?.getSavedPath()
        // A downloader whose saved path differs from remoteUrl is cancelled and dropped, so a new
        // one is created below. When the path is equal, the running download is kept.
        if (savedPath != null && savedPath != remoteUrl) {
            downloader?.cancel()
            downloader = null
        }

        // 记录本次的参数
        this.requestId = requestId
        this.tag = tag

        // While a download is running, this call only updates requestId and tag, so its result
        // arrives through the earlier handler and listener.
        if (downloader == null) {
            downloader = ResourceDownloader(context)

            downloader?.download(
                remoteUrl, unzip, ResourceFile.getSearchPlanResourceDownLoadPath(context),
                DownloadFinishHandler(this, context, key, md5, daoClass, dataParser, listener)
            )
        }
    }

    /**
     * An empty or null key never counts as recently checked, so it always goes to
     * ConfigRefreshTask.
     */
    open fun <T : BaseEntity, D : BaseDao<T>> loadWithExpiry(
        context: Context,
        key: String?,
        remoteUrl: String?,
        md5: String?,
        daoClass: Class<D>,
        dataParser: DataParser<T>,
        tag: String?,
        requestId: Long,
        listener: AssistResultListener
    ) {
        // 是否需要从数据库里拉取一次，超过12小时则拉取
        if (!key.isNullOrEmpty()) {
            val lastCheckDbTime = RunConfig.getLong(ResourceKeys.getCheckDbTimeKey(key), 0)
            val different = Math.abs(lastCheckDbTime - System.currentTimeMillis())
            // 12 hours is 43,200,000 ms. Because the difference is absolute, a stored time up to
            // 12 hours in the future also counts as recent. Example: a check 5 hours ago queries
            // directly, while a check 13 hours ago or none at all (stored 0) triggers a refresh.
            if (different < 12 * 60 * 60 * 1000) {
                fetchData(context, daoClass, tag, requestId, listener)
                return
            }
        }

        // 估计一下下载失败或者存储失败了，直接尝试更新数据库
        AsyncExecutor.execute(
            ConfigRefreshTask(
                this, context, daoClass, key, listener, requestId, tag
            )
        )
    }

    open fun <T : BaseEntity, D : BaseDao<T>> loadByKey(
        context: Context,
        key: String?,
        md5: String?,
        daoClass: Class<D>,
        dataParser: DataParser<T>,
        tag: String?,
        requestId: Long,
        listener: AssistResultListener
    ) {
        fetchData(context, daoClass, tag, requestId, listener)
    }

    open fun <T : BaseEntity, D : BaseDao<T>> loadFromPath(
        context: Context,
        key: String?,
        md5: String?,
        filePath: String,
        daoClass: Class<D>,
        dataParser: DataParser<T>,
        tag: String?,
        requestId: Long,
        listener: AssistResultListener
    ) {
        // Hands the downloaded file at filePath, together with the parser, key and md5, to
        // ListSyncTask on AsyncExecutor.
        AsyncExecutor.execute(
            ListSyncTask(
                this, dataParser, context, filePath, daoClass, key, md5, tag, requestId, listener
            )
        )
    }

    /**
     * The default query is a DaoQueryTask for the tag; subclasses replace it with their own task.
     */
    open fun <T : BaseEntity, D : BaseDao<T>> fetchData(
        context: Context,
        daoClass: Class<D>,
        tag: String?,
        requestId: Long,
        listener: AssistResultListener
    ) {
        AsyncExecutor.execute(DaoQueryTask(context, daoClass, tag, listener, requestId))
    }

    internal fun <T : BaseEntity, D : BaseDao<T>> hasData(context: Context, daoClass: Class<D>): Boolean {
        val dao = DaoManager.getInstance().getDao(context, daoClass)
        return if (dao != null) {
            dao.count() > 0
        } else {
            false
        }
    }

    /**
     * An empty key or a missing stored md5 counts as changed and forces the download path.
     * Example: stored "abc" with md5 "abc" is unchanged, while a null md5 against a stored value
     * is changed.
     */
    private fun isMd5Changed(key: String?, md5: String?): Boolean {
        if (key.isNullOrEmpty()) {
            return true
        }
        val storedMd5 = RunConfig.getString(ResourceKeys.getMd5Key(key))
        if (storedMd5.isNullOrEmpty()) {
            return true
        }
        return !TextUtils.equals(storedMd5, md5)
    }

    companion object
}
