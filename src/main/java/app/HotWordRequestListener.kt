/*
 * Adapts network RequestListener results to a LoadCallback. Errors are logged in debug builds and
 * wrapped as ErrorInfo. Successful responses are checked for null and for a failing base
 * CommonResponse before the message is forwarded. Only the success and error paths reach the
 * callback; completion is ignored.
 */
package app

import com.google.protobuf.nano.MessageNano
import com.iflytek.common.lib.net.exception.FlyNetException
import com.iflytek.common.util.log.Logging
import com.iflytek.inputmethod.basemvvm.datasource.exception.ErrorInfo
import com.iflytek.inputmethod.basemvvm.datasource.interfaces.LoadCallback
import com.iflytek.inputmethod.blc.net.listener.RequestListener
import com.iflytek.inputmethod.blc.pb.nano.CommonProtos
import com.iflytek.inputmethod.blc.pb.nano.GetHotWordProtos

/**
 * <p>
 * 热词数据请求监听器
 * Listener for hot words data request
 */
internal class HotWordRequestListener<T : MessageNano>(

    /**
     * 热词数据请求处理
     * Utilities for hot words data request
     */
    private val repository: HotWordRequestHelper,

    /**
     * 热词数据加载回调
     * Callback for hot words data loading
     */
    private val callback: LoadCallback<T>,

    /**
     * 请求标记
     * Request tag
     */
    private val tag: String?

) : RequestListener<T> {

    override fun onSuccess(data: T?, code: Long) {
        handleResponse(data, code)
    }

    override fun onError(error: FlyNetException?, code: Long) {
        if (Logging.isDebugLogging()) {
            Logging.e(repository.tag, "$tag request error: ${error?.message}", error)
        }

        // A null error gives the code "null", because toString is called on the nullable code.
        callback.onError(ErrorInfo(error?.code.toString(), error?.msg, error))
    }

    override fun onComplete(requestId: Long) {
        // do nothing
    }

    private fun handleResponse(nano: T?, code: Long) {
        // An empty body is reported as an error with code 806 and never reaches onSuccess.
        if (nano == null) {
            callback.onError(ErrorInfo(806.toString(), "响应内容为空"))
            return
        }

        try {
            // Reflection reads the field base from the WordCardListResp class. If nano is another
            // message type, get throws, the catch skips the check, and the message is passed to
            // onSuccess.
            val base = GetHotWordProtos.WordCardListResp::class.java.getDeclaredField("base").get(nano)
            if (base is CommonProtos.CommonResponse) {
                val check = repository.checkResponse(base)
                // A non-null result from checkResponse means the server marked the response as
                // failed, so it replaces the success callback.
                if (check != null) {
                    callback.onError(check)
                    return
                }
            }
        } catch (e: Exception) {
            // do nothing here
        }

        callback.onSuccess(nano)
    }
}
