/*
 * Reduces a management reply to its return code for removeLover: "000000" on success, the server's
 * code on failure, and "000003" when the base is missing, the reply is null or the request errors.
 */
package app

import com.iflytek.common.lib.net.exception.FlyNetException
import com.iflytek.inputmethod.blc.net.listener.RequestListener
import com.iflytek.inputmethod.blc.pb.nano.MgrUserRelations

internal class RetCodeListener(private val callback: (String) -> Unit) :
    RequestListener<MgrUserRelations.MgrUserRelationsResponse> {

    override fun onSuccess(response: MgrUserRelations.MgrUserRelationsResponse?, max: Long) {
        if (response != null) {
            val baseResponse = response.base
            if ("000000" == baseResponse?.retCode) {
                callback.invoke("000000")
            } else {
                val retCode = baseResponse?.retCode ?: "000003"
                callback.invoke(retCode)
            }
        } else {
            callback.invoke("000003")
        }
    }

    override fun onError(e: FlyNetException?, max: Long) {
        callback.invoke("000003")
    }

    /**
     * Nothing is done on completion; every result is already reported in onSuccess or onError.
     */
    override fun onComplete(max: Long) {
    }
}
