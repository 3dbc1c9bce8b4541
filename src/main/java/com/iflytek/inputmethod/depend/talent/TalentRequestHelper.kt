/*
 * Decides whether the current user may post, answering from a cached flag first, reporting failure
 * when the device is offline, and otherwise sending a protobuf POST to the topic service. The
 * callback takes two flags: whether permission is held, and whether the backend was reached. Cache
 * and offline answers call it at once on the calling thread. The network answer goes to the main
 * thread through runnables posted to uiHandler, which receive the request body and the callback
 * bundled together.
 */
package com.iflytek.inputmethod.depend.talent

import android.os.Handler
import app.MainHandlerProvider
import app.PostingPermissionFailRunnable
import app.PostingPermissionResponseRunnable
import com.iflytek.common.lib.net.exception.FlyNetException
import com.iflytek.common.lib.net.request.NetRequest
import com.iflytek.common.util.system.NetworkUtils
import com.iflytek.figi.FIGI
import com.iflytek.inputmethod.blc.ClientInfoManager
import com.iflytek.inputmethod.blc.net.listener.RequestListener
import com.iflytek.inputmethod.blc.net.manager.RequestManager
import com.iflytek.inputmethod.blc.net.request.BlcPbRequest
import com.iflytek.inputmethod.blc.pb.nano.CommonProtos
import com.iflytek.inputmethod.blc.pb.nano.UpvoteProtos
import com.iflytek.inputmethod.depend.config.settings.RunConfig
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses

object TalentRequestHelper {

    const val API_NAME_POSTING_PERMISSION = "postingpermission"

    private const val REQUEST_CODE_NO_PERMISSION = "132003"
    private const val REQUEST_CODE_SUCCESS = "000000"

    /**
     * Because the request is built with callBackUi(false), listener results are re-posted through
     * this lazily created handler.
     */
    val uiHandler: Handler by lazy(MainHandlerProvider.INSTANCE)

    /**
     * 获取是否有发帖权限
     *
     * @param result 回调，参数①是否已开通权限；②当前是否成功访问到后台接口
     */
    @JvmOverloads
    @JvmStatic
    fun getPostingPermission(userId: String? = null, result: (Boolean, Boolean) -> Unit): BlcPbRequest<*>? {
        val commonProtos = ClientInfoManager.getInstance().commonProtos

        // A null userId keeps whatever user id the client info already carries, so the cache
        // lookup and the request body use the same id.
        if (userId != null) {
            commonProtos.userId = userId
        }

        val isPostingPermission = RunConfig.getPostingPermission(commonProtos.userId)
        // A cached true answers (true, true) with no request and returns null, so callers must
        // accept a null request; a cached false still goes on to the network.
        if (isPostingPermission) {
            result(true, true)
            return null
        }

        // Offline, (false, false) tells the caller the answer did not come from the backend, and
        // nothing is sent.
        if (!NetworkUtils.isNetworkAvailable(FIGI.getBundleContext().applicationContext)) {
            result(false, false)
            return null
        }

        // The body is kept with the callback so the response runnables know which user id the
        // answer belongs to.
        val callback = TalentRequestHelperGetPostingPermission2(commonProtos, result)
        val request = BlcPbRequest.Builder<UpvoteProtos.BaseResponse>()
            .listener(object : RequestListener<UpvoteProtos.BaseResponse> {
                override fun onSuccess(response: UpvoteProtos.BaseResponse?, reqId: Long) {
                    uiHandler.post(PostingPermissionResponseRunnable(callback, response))
                }

                override fun onError(e: FlyNetException?, reqId: Long) {
                    uiHandler.post(PostingPermissionFailRunnable(callback))
                }

                // Nothing to do here, because success and error have each already posted their
                // runnable.
                override fun onComplete(reqId: Long) {

                }
            })
            .url(UrlAddresses.getUrlNonblocking("topicservice"))
            .apiName(API_NAME_POSTING_PERMISSION)
            .version("4.0")
            .body(commonProtos)
            .callBackUi(false)
            .method(NetRequest.RequestType.POST)
            .build()

        request.setClientKey("config_ossp_4_time_out_5_sec")
        RequestManager.addRequest(request)

        // The returned request is non-null only on this network path.
        return request
    }

}

/**
 * What the posting-permission runnables answer with: the request body, whose user id the answer is
 * cached for, and the caller's result callback.
 */
class TalentRequestHelperGetPostingPermission2(
    val body: CommonProtos.CommonRequest,
    val result: (Boolean, Boolean) -> Unit
)
