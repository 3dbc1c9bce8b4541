/*
 * Receives the end of a download and routes it. Status 1 with a non-empty file path goes to
 * loadFromPath; every other case falls back to loadByKey on the existing database rows.
 */
package app

import android.content.Context
import com.iflytek.common.util.log.Logging

internal class DownloadFinishHandler<T : BaseEntity, D : BaseDao<T>>(
    private val loader: BaseResourceLoader,
    private val context: Context,
    private val key: String?,
    private val md5: String?,
    private val daoClass: Class<D>,
    private val dataParser: DataParser<T>,
    private val listener: AssistResultListener
) : StatusListener {

    override fun onStatusChanged(status: Int, filePath: String?) {
        if (Logging.isDebugLogging()) {
            Logging.d("taotao_chat", "onDownloadFinish： status: $status, filePath: $filePath")
        }

        // 下载失败退出
        if (status != 1) {
            // tag and requestId are read from the loader at this moment, so they reflect the
            // latest request that loadResource recorded.
            loader.loadByKey(context, key, md5, daoClass, dataParser, loader.tag, loader.requestId, listener)
        } else {
            if (!filePath.isNullOrEmpty()) {
                loader.loadFromPath(context, key, md5, filePath, daoClass, dataParser, loader.tag, loader.requestId, listener)
            } else {
                loader.loadByKey(context, key, md5, daoClass, dataParser, loader.tag, loader.requestId, listener)
            }
        }

        // Clearing the downloader lets the next loadResource call start a new download.
        loader.setDownloader(null)
    }
}
