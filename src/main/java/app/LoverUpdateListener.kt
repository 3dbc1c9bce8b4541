/*
 * Turns a management reply for an update into the callback, always passing back the same
 * LoverInfo, so the caller keeps its object whatever the outcome.
 */
package app

import com.iflytek.common.lib.net.exception.FlyNetException
import com.iflytek.inputmethod.blc.net.listener.RequestListener
import com.iflytek.inputmethod.blc.pb.nano.MgrUserRelations
import com.iflytek.inputmethod.depend.lovers.entities.LoverInfo

internal class LoverUpdateListener(
    private val loverInfo: LoverInfo?,
    private val startTime: Long, private val callback: (LoverInfo?, String) -> Unit
) : RequestListener<MgrUserRelations.MgrUserRelationsResponse> {

    override fun onSuccess(response: MgrUserRelations.MgrUserRelationsResponse?, max: Long) {
        if (response != null) {
            val baseResponse = response.base
            if ("000000" == baseResponse?.retCode) {
                // Only on "000000" is the new start time copied into the object, so on failure it
                // keeps its old createTemp.
                loverInfo?.createTemp = startTime
                callback.invoke(loverInfo, "000000")
            } else {
                // A missing base, a null reply and a network error all report "000003".
                val retCode = baseResponse?.retCode ?: "000003"
                callback.invoke(loverInfo, retCode)
            }
        } else {
            callback.invoke(loverInfo, "000003")
        }
    }

    override fun onError(e: FlyNetException?, max: Long) {
        callback.invoke(loverInfo, "000003")
    }

    override fun onComplete(max: Long) {
    }

}
