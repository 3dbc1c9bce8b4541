/*
 * Turns a management reply for an add into the (LoverInfo?, code) callback: on success it passes
 * the prepared LoverInfo with "000000", and otherwise null with a code.
 */
package app

import com.iflytek.common.lib.net.exception.FlyNetException
import com.iflytek.inputmethod.blc.net.listener.RequestListener
import com.iflytek.inputmethod.blc.pb.nano.MgrUserRelations
import com.iflytek.inputmethod.depend.lovers.entities.LoverInfo

internal class LoverRelationListener(
    private val callback: (LoverInfo?, String) -> Unit, private val loverInfo: LoverInfo
) : RequestListener<MgrUserRelations.MgrUserRelationsResponse> {

    override fun onSuccess(response: MgrUserRelations.MgrUserRelationsResponse?, max: Long) {
        if (response != null) {
            val baseResponse = response.base
            if ("000000" == baseResponse?.retCode) {
                callback.invoke(loverInfo, "000000")
            } else {
                // A failing reply without a base, a null reply and a network error all fall back
                // to "000003"; onComplete does nothing.
                val retCode = baseResponse?.retCode ?: "000003"
                callback.invoke(null, retCode)
            }
        } else {
            callback.invoke(null, "000003")
        }
    }

    override fun onError(e: FlyNetException?, max: Long) {
        callback.invoke(null, "000003")
    }

    override fun onComplete(max: Long) {
    }
}
