/*
 * Sends the user-relation calls of the "imuserservice" endpoint: a throttled query, plus add,
 * update and remove calls that share one management API and differ only by optionType. Each call
 * first checks SessionUtils.isOnline, builds a protobuf body on the client's common base, and
 * enqueues it with RequestManager. The listener classes then map the reply to the Kotlin callback.
 * The latest handle of each kind is kept in a field, so a repeat call or cancelAll can cancel it.
 */
package app

import com.iflytek.common.lib.net.request.NetRequest
import com.iflytek.inputmethod.blc.ClientInfoManager
import com.iflytek.inputmethod.blc.net.listener.RequestListener
import com.iflytek.inputmethod.blc.net.manager.RequestManager
import com.iflytek.inputmethod.blc.net.request.BlcPbRequest
import com.iflytek.inputmethod.blc.pb.nano.MgrUserRelations
import com.iflytek.inputmethod.blc.pb.nano.QueryUserRelations
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig
import com.iflytek.inputmethod.depend.config.settings.AssistSettings
import com.iflytek.inputmethod.depend.config.settings.RunConfig
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses
import com.iflytek.inputmethod.depend.lovers.entities.LoverInfo
import kotlin.math.abs
import kotlin.math.max

/**
 * 情侣管理
 *
 */
class LoverManager {

    /**
     * Latest in-flight request of each kind, kept only so the next call of the same kind, or
     * cancelAll, can cancel it.
     */
    private var queryRequest: BlcPbRequest<*>? = null
    private var addRequest: BlcPbRequest<*>? = null
    private var updateRequest: BlcPbRequest<*>? = null
    private var removeRequest: BlcPbRequest<*>? = null

    /**
     * Time in ms of the last query sent; 0 means none, which makes the next throttle check pass.
     */
    private var lastRequestTime = 0L

    /**
     * Also clears the throttle stamp, so the next forced query is not held back by the one being
     * cancelled.
     */
    fun cancelAll() {
        resetLastRequestTime()
        queryRequest?.cancel()
        addRequest?.cancel()
        updateRequest?.cancel()
        removeRequest?.cancel()
    }

    fun resetLastRequestTime() {
        lastRequestTime = 0L
    }

    /**
     * The callback gets the lover or null, and whether the lookup succeeded. When offline, or when
     * a forced call fails shouldQueryLover, it reports (null, false) at once with no request; with
     * force false the throttle is skipped.
     */
    fun queryLover(force: Boolean, listener: (LoverInfo?, Boolean) -> Unit) {
        if (!SessionUtils.isOnline()) {
            listener.invoke(null, false)
            return
        }
        if (force && !shouldQueryLover()) {
            listener.invoke(null, false)
            return
        }

        // Stamped before sending, so the interval counts from the attempt even if it later fails.
        lastRequestTime = System.currentTimeMillis()

        queryRequest?.cancel()

        val body = QueryUserRelations.QueryUserRelationsRequest()
        body.base = ClientInfoManager.getInstance().commonProtos

        val request: BlcPbRequest<QueryUserRelations.QueryUserRelationsResponse> =
            BlcPbRequest.Builder<QueryUserRelations.QueryUserRelationsResponse>()
                .url(UrlAddresses.getUrlNonblocking("imuserservice"))
                .apiName("queryUserRelations")
                .version("4.0")
                .body(body)
                .method(NetRequest.RequestType.POST)
                .listener(QueryRelationsListener(listener))
                .build()

        queryRequest = request

        RequestManager.addRequest(request)
    }

    /**
     * Allows a query only for a logged-in user with a recorded share time (-1 means none) within
     * seven days of now, and only after the throttle interval.
     */
    private fun shouldQueryLover(): Boolean {
        if (!SessionUtils.isLoggedIn()) {
            return false
        }

        val refTime: Long =
            RunConfig.getShareLoverUrlTime(AssistSettings.getUserId())
        if (refTime == -1L) {
            return false
        }
        val now = System.currentTimeMillis()
        // 超过七天在没打开链接，则不处理
        if (abs(now - refTime) > SEVEN_DAY) {
            return false
        }
        // 请求频率
        val queryInterval =
            BlcConfig.getConfigValue("010366") * 60 * 1000
        // With a config value of 5, the interval is 5 * 60 * 1000 = 300000 ms; a value of 0 is
        // raised to the 60000 ms floor. After resetLastRequestTime the stamp is 0, so the gap is
        // huge and the check passes.
        return (abs(now - lastRequestTime) > max(queryInterval, 60 * 1000))
    }

    /**
     * When offline it replies (null, "000003") with no request; otherwise the reply carries the
     * LoverInfo built here, or null with the server's or the fallback code.
     */
    fun addLover(
        loverId: String,
        loverName: String/*昵称*/,
        icon: String,
        startTime: Long,
        listener: (LoverInfo?, String) -> Unit
    ) {
        if (!SessionUtils.isOnline()) {
            listener.invoke(null, "000003")
            return
        }
        val loverInfo = LoverInfo()
        loverInfo.myId = AssistSettings.getUserId()
        loverInfo.loverId = loverId
        loverInfo.loverName = loverName
        loverInfo.loverIcon = icon
        loverInfo.createTemp = startTime

        addRequest?.cancel()

        val body: MgrUserRelations.MgrUserRelationsRequest =
            MgrUserRelations.MgrUserRelationsRequest()
        body.base = ClientInfoManager.getInstance().commonProtos
        body.targetUserId = loverInfo.loverId
        // type 1 with optionType 1 makes an add; updateLover and removeLover use the same type
        // with 3 and 2.
        body.type = 1
        body.optionType = 1
        body.startTime = loverInfo.createTemp
        addRequest = sendMgrRequest(body, LoverRelationListener(listener, loverInfo))
    }

    fun updateLover(
        lover: LoverInfo,
        startTime: Long,
        listener: (LoverInfo?, String) -> Unit
    ) {
        if (!SessionUtils.isOnline()) {
            listener.invoke(lover, "000003")
            return
        }

        updateRequest?.cancel()

        val body: MgrUserRelations.MgrUserRelationsRequest =
            MgrUserRelations.MgrUserRelationsRequest()
        body.base = ClientInfoManager.getInstance().commonProtos
        body.targetUserId = lover.loverId
        body.type = 1
        body.optionType = 3
        body.startTime = startTime
        updateRequest = sendMgrRequest(body, LoverUpdateListener(lover, startTime, listener))
    }


    fun removeLover(targetUserId: String?, listener: (String) -> Unit) {
        if (!SessionUtils.isOnline()) {
            listener.invoke("000003")
            return
        }

        removeRequest?.cancel()

        val body: MgrUserRelations.MgrUserRelationsRequest =
            MgrUserRelations.MgrUserRelationsRequest()
        body.base = ClientInfoManager.getInstance().commonProtos
        body.targetUserId = targetUserId
        body.type = 1
        body.optionType = 2
        removeRequest = sendMgrRequest(body, RetCodeListener(listener))
    }

    /**
     * Builds, enqueues and returns the management request, so the caller can keep the handle for
     * cancelling.
     */
    private fun sendMgrRequest(
        body: MgrUserRelations.MgrUserRelationsRequest,
        listener: RequestListener<MgrUserRelations.MgrUserRelationsResponse>
    ): BlcPbRequest<*> {
        val request: BlcPbRequest<*> = BlcPbRequest.Builder<MgrUserRelations.MgrUserRelationsResponse>()
            .url(UrlAddresses.getUrlNonblocking("imuserservice"))
            .apiName("mgrUserRelations")
            .version("4.0")
            .body(body)
            .method(NetRequest.RequestType.POST)
            .listener(listener)
            .build()
        RequestManager.addRequest(request)
        return request
    }

    companion object {
        private const val SEVEN_DAY = 7 * 24 * 60 * 60 * 1000L
    }
}
