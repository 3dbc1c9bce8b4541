/*
 * Loads the recommended emoticons for one resource id with a single protobuf POST that asks for
 * the recommendation list. loadData checks in order whether more data is expected, whether a
 * request is already running and whether the network is up. Only then does it set itself loading
 * and queue the request for SimpleExpDetailListener.
 */
package app

import android.content.Context

import com.iflytek.common.lib.net.request.NetRequest
import com.iflytek.common.util.system.NetworkUtils
import com.iflytek.inputmethod.blc.ClientInfoManager
import com.iflytek.inputmethod.blc.net.manager.RequestManager
import com.iflytek.inputmethod.blc.net.request.BlcPbRequest
import com.iflytek.inputmethod.blc.pb.nano.GetSimpleExpDetail
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses

class RecommendDetailPresenter(context: Context, private val resId: String) : AbstractExpressionPresenter(context) {

    private val requestListener = SimpleExpDetailListener(this)

    override fun loadData() {
        if (!hasNext()) {
            setState(0)
            callback?.onLoadFinish(true)
            return
        }

        if (isDataLoading()) {
            return
        }

        // The loading flag is not set yet at this point, so this early return has nothing to
        // clear.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            setState(1)
            callback?.onLoadFinish(false)
            return
        }

        setLoading(true)

        val url = UrlAddresses.getUrlNonblocking("operationblc")
        // 从ClientInfoManager中获取参数
        val request = GetSimpleExpDetail.SimpleExpDetailRequest().apply {
            base = ClientInfoManager.getInstance().getCommonProtos(null, null)
            // The qualified this is needed because inside apply, resId would name the request's
            // own field.
            resId = this@RecommendDetailPresenter.resId
            isGetRecommendList = true
        }

        val builder = BlcPbRequest.Builder<GetSimpleExpDetail.SimpleExpDetailResponse>()
        val tagRequest = builder.listener(requestListener)
            .url(url)
            .version("3.0")
            .cmd("6039")
            .body(request)
            .method(NetRequest.RequestType.POST)
            .build()

        RequestManager.addRequest(tagRequest)
        setRequest(tagRequest)
    }
}
