/*
 * Turns a relation query reply into (LoverInfo?, Boolean). The Boolean is true whenever the server
 * answered "000000", even with no relation, and false on any other code or a network error.
 */
package app

import com.iflytek.common.lib.net.exception.FlyNetException
import com.iflytek.inputmethod.blc.net.listener.RequestListener
import com.iflytek.inputmethod.blc.pb.nano.QueryUserRelations
import com.iflytek.inputmethod.depend.config.settings.AssistSettings
import com.iflytek.inputmethod.depend.lovers.entities.LoverInfo

internal class QueryRelationsListener(private val callback: (LoverInfo?, Boolean) -> Unit) :
    RequestListener<QueryUserRelations.QueryUserRelationsResponse> {

    override fun onSuccess(response: QueryUserRelations.QueryUserRelationsResponse?, max: Long) {
        if (response != null) {
            val baseResponse = response.base
            if ("000000" == baseResponse?.retCode) {
                val list = response.simpleRelations
                if (list != null) {
                    // Only the first relation is used; its user fields and startTime are copied
                    // into a new LoverInfo under the current user id.
                    val relation = list.firstOrNull()
                    if (relation != null) {
                        val loverInfo = LoverInfo()
                        loverInfo.myId = AssistSettings.getUserId()
                        loverInfo.loverId = relation.user.userId
                        loverInfo.loverIcon = relation.user.faceURL
                        loverInfo.loverName = relation.user.nickname
                        loverInfo.createTemp = relation.startTime
                        callback.invoke(loverInfo,true)
                        return
                    }
                }
                // A successful reply with a null or empty list yields (null, true), which keeps
                // having no lover distinct from a failed query.
                callback.invoke(null,true)
            } else {
                callback.invoke(null,false)
            }
        }
    }

    override fun onError(e: FlyNetException?, max: Long) {
        callback.invoke(null,false)
    }

    override fun onComplete(max: Long) {
    }
}
