/*
 * Network listener for the word card request that turns transport results into calls on the
 * wrapped callback. When debug logging is on, transport errors are logged; they are then converted
 * to an ErrorInfo carrying the exception's code and message. A successful payload is checked for a
 * missing response, then for a business error in its base field, before it is passed on as
 * success.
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
import java.lang.reflect.Field

/**
 * WordCardResp请求listener
 */
class WordCardRequestListener(
    private val helper: HotWordRequestHelper,
    private val callback: LoadCallback<Any>,
    private val apiName: String
) : RequestListener<Any> {

    override fun onSuccess(data: Any?, requestId: Long) {
        handleResponse((data as MessageNano?), requestId)
    }

    override fun onError(error: FlyNetException?, requestId: Long) {
        if (Logging.isDebugLogging()) {
            Logging.e(
                helper.tag,
                apiName + " request error: " + error?.message,
                error
            )
        }
        // A null error still produces an ErrorInfo, with the code text "null".
        callback.onError(ErrorInfo(error?.code.toString(), error?.msg, error))
    }

    override fun onComplete(requestId: Long) {
    }

    fun handleResponse(data: MessageNano?, requestId: Long) {
        val response = data
        if (response == null) {
            callback.onError(
                ErrorInfo(
                    806.toString(),
                    "响应内容为空"
                )
            )
            return
        }
        // 检查业务错误
        try {
            // The base is checked only when it is a CommonResponse. If the field is missing or
            // unreadable, or base has another type, the response counts as success.
            val caller: Field =
                GetHotWordProtos.WordCardResp::class.java.getDeclaredField("base")
            val base = caller[response]
            if (base is CommonProtos.CommonResponse) {
                val errorInfo = helper.checkResponse(base)
                if (errorInfo != null) {
                    callback.onError(errorInfo)
                    return
                }
            }
        } catch (e: Exception) {
            // Ignore
        }
        callback.onSuccess(response)
    }
}
