/*
 * Asks a server whether a resource of a given type has a newer copy, and downloads files. Both
 * steps wrap callback APIs in suspend functions. checkResource posts a protobuf request and
 * suspends until SuspendRequestListener resumes it. It stores the returned upTime per type in
 * RunConfig, so later checks report only changed items. downloadResource posts a download and
 * suspends until ResourceDownloadListener resumes with a file, null or an exception. Cancelling
 * the calling coroutine cancels the pending request or download, and both functions return null at
 * once when no network is available.
 */
package com.iflytek.inputmethod.common.util

import android.content.Context
import android.text.TextUtils

import com.iflytek.common.lib.net.request.NetRequest
import com.iflytek.common.util.log.Logging
import com.iflytek.common.util.system.NetworkUtils
import com.iflytek.inputmethod.blc.ClientInfoManager
import com.iflytek.inputmethod.blc.net.listener.RequestListener
import com.iflytek.inputmethod.blc.net.manager.RequestManager
import com.iflytek.inputmethod.blc.net.request.BlcPbRequest
import com.iflytek.inputmethod.blc.pb.nano.GetResFileProtos
import com.iflytek.inputmethod.depend.config.settings.RunConfig
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses
import com.iflytek.inputmethod.depend.download2.UniversalDownloadManager

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

object ResourceDownloadHelper {
    private const val TAG = "ResourceDownloadHelper"

    /**
     * Returns null when offline, when client info is missing, when the request fails or yields no
     * item, or when onlyUpdated is set and the upTime is unchanged.
     */
    suspend fun checkResource(context: Context,
                              resType: Int,
                              onlyUpdated: Boolean = true): GetResFileProtos.ResItem? {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return null
        }

        val commonProtos = ClientInfoManager.getInstance().commonProtos ?: return null
        // The key is built per type, so type 5 reads "key_resource_type_save_time_5"; it stays
        // empty until an item of that type is saved.
        val lastUpTime = RunConfig.getString("key_resource_type_save_time_" + resType, "")
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "check resource: $resType, onlyUpdate=$onlyUpdated, lastUpTime=" +
                    lastUpTime)
        }
        val request = GetResFileProtos.ResFileRequest()
        request.base = commonProtos
        request.type = resType.toString()
        // With onlyUpdated false an empty uptime is sent and the comparison below is skipped, so
        // any returned item is reported and its time saved.
        request.uptime = if (onlyUpdated) lastUpTime else ""
        val builder = BlcPbRequest.Builder<Any>()
                .url(UrlAddresses.getUrlNonblocking("operationblc"))
                .operionType(74).version("3.0").cmd("100810")
                .body(request).method(NetRequest.RequestType.POST).callBackUi(false)
        val response = suspendCancellableCoroutine<Any?> { continuation ->
            val listener: RequestListener<*> = SuspendRequestListener(continuation)
            builder.listener(listener)
            val request = builder.build()
            val requestId = RequestManager.addRequest(request)
            // The cancellation hook is registered only when addRequest returns a positive id.
            if (requestId > 0L) {
                continuation.invokeOnCancellation { cause: Throwable? -> request.cancel() }
            }
        } as GetResFileProtos.ResFileResponse?
        val checkData = response?.cat?.getOrNull(0)?.res?.getOrNull(0)
        return if (checkData == null || (onlyUpdated && checkData.upTime == lastUpTime)) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "check resource: $resType, no update=$checkData")
            }
            null
        } else {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "check resource: $resType, update=${checkData.upTime}, ${checkData.linkUrl}")
            }
            // The time is saved as soon as the check succeeds, before any download of linkUrl. The
            // next onlyUpdated check then returns null until the server reports a different
            // upTime.
            RunConfig.setString("key_resource_type_save_time_" + resType, checkData.upTime)
            checkData
        }
    }

    /**
     * An empty or null saveName keeps the manager's own file name. silent turns off both progress
     * display and isCancelable.
     */
    suspend fun downloadResource(context: Context,
                                 downloadUrl: String,
                                 saveDir: String,
                                 saveName: String? = null,
                                 silent: Boolean = false,
                                 downloadType: Int = 0,
                                 flag: Int = 262156): File? {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return null
        }
        // On Main.immediate the download is posted from the main thread, with no dispatch when the
        // caller is already there.
        return withContext(Dispatchers.Main.immediate) {
            suspendCancellableCoroutine<File?> { continuation ->
                val downloadInfo = UniversalDownloadManager.getInstance().postDownload(downloadUrl,
                        ResourceDownloadListener(continuation)).apply {
                    type = downloadType
                    fileDir = saveDir
                    if (!TextUtils.isEmpty(saveName)) {
                        fileName = saveName
                    }
                    isShowProgress = !silent
                    isCancelable = !silent
                    this.flag = flag
                }
                continuation.invokeOnCancellation { cause: Throwable? ->
                    UniversalDownloadManager.getInstance().cancelDownload(downloadInfo)
                }
            }
        }
    }
}
