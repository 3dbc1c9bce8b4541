/*
 * Keeps the sentence-associate resource file current. handleResponse either downloads the item in
 * a given response when its upTime has changed, or sends a check request whose answer
 * ResourceRequestListener handles in the same way. A download finishes in
 * SentenceAssociateDownloadListener, which runs unZipFile on a serial background executor.
 * unZipFile saves the new upTime and file path and reports through the main-looper handler.
 */
package app

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.iflytek.common.lib.net.request.NetRequest
import com.iflytek.common.util.data.ZipUtils
import com.iflytek.common.util.io.FileUtils
import com.iflytek.common.util.log.Logging
import com.iflytek.figi.FIGI
import com.iflytek.inputmethod.blc.ClientInfoManager
import com.iflytek.inputmethod.blc.net.listener.RequestListener
import com.iflytek.inputmethod.blc.net.manager.RequestManager
import com.iflytek.inputmethod.blc.net.request.BaseBlcRequest
import com.iflytek.inputmethod.blc.net.request.BlcPbRequest
import com.iflytek.inputmethod.blc.pb.nano.GetResFileProtos
import com.iflytek.inputmethod.common.util.ResourceFile
import com.iflytek.inputmethod.depend.config.settings.RunConfig
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses
import com.iflytek.inputmethod.depend.download2.DownloadHelper
import java.io.File

class SentenceAssociateDownloadHelper(internal val listener: TextErrorCallback) {

    /**
     * Bound to the main looper, so listener callbacks run on the main thread even though unZipFile
     * runs on a background executor.
     */
    internal val handler = Handler(Looper.getMainLooper(), ResultHandlerCallback(this))


    private val requestListener: RequestListener<GetResFileProtos.ResFileResponse> = ResourceRequestListener(this)

    /**
     * upTime of the item being downloaded; it is persisted only after a successful unzip, so a
     * failed download or unzip leaves the stored upTime unchanged and the next check offers the
     * item again.
     */
    private var pendingUpTime: String? = null


    fun handleResponse(response: GetResFileProtos.ResFileResponse?) {
        val context = FIGI.getBundleContext().applicationContext
        var stateUpTime: String
        val upTimeKey = "key_resource_type_save_time_79"

        stateUpTime = RunConfig.getString(upTimeKey, "")

        val item = response?.cat?.getOrNull(0)?.res?.getOrNull(0)

        if (item != null) {
            if (item.upTime != stateUpTime) {
                downloadResource(context, item)
            }
        } else {
            // Without common client protos no request is sent and nothing is reported.
            val communicator = ClientInfoManager.getInstance().commonProtos ?: return

            val resFileRequest = GetResFileProtos.ResFileRequest()
            resFileRequest.base = communicator
            resFileRequest.type = 79.toString()
            // Sends the locally stored upTime along with the request.
            resFileRequest.uptime = stateUpTime

            val requestBuilder = BlcPbRequest.Builder<Any>()
            requestBuilder
                    .listener(requestListener)
                    .url(UrlAddresses.getUrlNonblocking("operationblc"))
                    .operionType(74)
                    .version("3.0")
                    .cmd("100810")
                    .body(resFileRequest)
                    .method(NetRequest.RequestType.POST)
                    .callBackUi(false)


            RequestManager.addRequest(requestBuilder.build() as BaseBlcRequest<*>)
        }
    }


    internal fun downloadResource(context: Context, item: GetResFileProtos.ResItem) {
        if (Logging.isDebugLogging()) {
            Logging.d("SentenceAssociateDownloadHelper", "download sentence associate resource")
        }
        val filePath = ResourceFile.getResourceDownloadDir(context)
        pendingUpTime = item.upTime
        val downloadHelper = DownloadHelper(context, item.linkUrl, filePath)
        downloadHelper.start(null)
        downloadHelper.setDownloadEventListener(SentenceAssociateDownloadListener(this))
    }


    /**
     * Runs on the serial executor via UnzipTask; an empty path, or a missing or empty file,
     * returns with no message to the listener.
     */
    internal fun unZipFile(filePath: String?) {
        Logging.d("SentenceAssociateDownloadHelper", "unZipFile: $filePath")
        if (TextUtils.isEmpty(filePath)) {
            return
        }
        try {
            val file = File(filePath)
            if (file.exists()?.and(file.length() > 0) == true) {
                // 解压文件
                val unZip = ZipUtils.unZip(filePath, file.parent)
                if (!TextUtils.isEmpty(unZip)) {
                    FileUtils.deleteFile(filePath)
                    val path = file.parent + File.separator + unZip
                    Logging.d("SentenceAssociateDownloadHelper", "unZipFile success $path")
                    // Saving upTime only after the archive has been extracted marks this version
                    // as current.
                    pendingUpTime?.let { RunConfig.setString("key_resource_type_save_time_79", it) }
                    RunConfig.setSentenceAssociateTriggerWordFilePath(path)
                    // Code 1 makes ResultHandlerCallback call listener.onResult with the extracted
                    // path.
                    handler.obtainMessage(1, path).sendToTarget()
                } else {
                    handler.obtainMessage(2, RuntimeException("unzip file error")).sendToTarget()
                }
            }
        } catch (e: Exception) {
            handler.obtainMessage(2, RuntimeException("unzip file error")).sendToTarget()
        }
    }


    companion object
}
