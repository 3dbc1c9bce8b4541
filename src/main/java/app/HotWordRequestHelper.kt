/*
 * Builds and queues POST requests for the word card and word card list APIs, and converts their
 * protobuf results into HotWord objects. Each request method first checks connectivity; when
 * offline, it reports error 701 through its callback wrapper and returns null instead of a
 * request. Otherwise it fills the request's base field by reflection with the common request and
 * attaches a listener that wraps the caller's callback. It then hands the built request to the
 * request manager and returns it, so the caller can cancel it. On the way back, checkResponse and
 * toWordCard are called by the word card listener and callback wrapper.
 */
package app

import com.iflytek.common.lib.net.request.NetRequest
import com.iflytek.common.util.system.NetworkUtils
import com.iflytek.figi.FIGI
import com.iflytek.inputmethod.basemvvm.datasource.exception.ErrorInfo
import com.iflytek.inputmethod.basemvvm.datasource.interfaces.LoadCallback
import com.iflytek.inputmethod.blc.ClientInfoManager
import com.iflytek.inputmethod.blc.net.manager.RequestManager
import com.iflytek.inputmethod.blc.net.request.BlcPbRequest
import com.iflytek.inputmethod.blc.pb.nano.CommonProtos
import com.iflytek.inputmethod.blc.pb.nano.GetHotWordProtos
import com.iflytek.inputmethod.depend.config.settings.RunConfig
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses
import java.lang.reflect.Field

class HotWordRequestHelper {

    /**
     * Log tag read by WordCardRequestListener when it logs request errors.
     */
    val tag: String = "HotWordsRequestHelper"

    /**
     * wordcard接口请求
     */
    fun requestWordCard(
        hotWord: String,
        callback: LoadCallback<HotWord>?
    ): BlcPbRequest<*>? {
        val req = GetHotWordProtos.WordCardReq()
        req.hotword = hotWord
        // The wrapper is built before the connectivity check, so the offline error below reaches
        // the caller through the same wrapper as later network errors.
        val callbackWrapper = WordCardCallback(this, callback)
        // 检查网络
        if (!NetworkUtils.isNetworkAvailable(
                FIGI.getBundleContext()!!.getApplicationContext()
            )
        ) {
            callbackWrapper.onError(ErrorInfo(701.toString(), "网络未连接"))
            return null
        }
        // 注入公共请求base
        try {
            // The base field is only filled when it is still null and its declared type accepts
            // CommonRequest. Any reflection failure, such as a missing field, is caught and
            // ignored, and the request is then sent without a base.
            val caller: Field =
                GetHotWordProtos.WordCardReq::class.java.getDeclaredField("base")
            if (caller.get(req) == null && caller.getType()
                    .isAssignableFrom(CommonProtos.CommonRequest::class.java)
            ) {
                val manager: ClientInfoManager = ClientInfoManager.getInstance()
                val commonRequest: CommonProtos.CommonRequest = manager.getCommonProtos()
                // For a user who is not logged in, the userId on the common request is blanked
                // before it is attached.
                if (!RunConfig.isUserLogin()) {
                    commonRequest.userId = ""
                }
                caller.set(req, commonRequest)
            }
        } catch (e: Exception) {
            // Ignore
        }

        // The listener receives the raw response and turns it into success or error on
        // callbackWrapper; the apiName it gets is only used in its error log.
        val builder =
            BlcPbRequest.Builder<Any>()
        builder.url(UrlAddresses.getUrlNonblocking("airmd"))
            .version("4.0")
            .method(NetRequest.RequestType.POST)
            .apiName("wordcard")
            .body(req)
            .listener(
                WordCardRequestListener(
                    this,
                    callbackWrapper,
                    "wordcard"
                )
            )
        val requestWrapper =
            builder.build()
        requestWrapper.setClientKey("time_out_5_sec")
        RequestManager.addRequest(requestWrapper)
        // The returned request is what HotWordLoaderImpl keeps, so it can cancel it on the next
        // load or in cancelAll.
        return requestWrapper
    }

    /**
     * wordcardlist接口请求
     */
    fun requestWordCardList(callback: LoadCallback<MutableList<HotWord>>?): BlcPbRequest<*>? {
        // Same flow as requestWordCard, but with an empty list request body, a list callback
        // wrapper and a different listener class.
        val req = GetHotWordProtos.WordCardListReq()
        val callbackWrapper = WordCardListCallback(this, callback)

        // 检查网络
        if (!NetworkUtils.isNetworkAvailable(
                FIGI.getBundleContext()!!.getApplicationContext()
            )
        ) {
            callbackWrapper.onError(ErrorInfo(701.toString(), "网络未连接"))
            return null
        }

        // 注入公共请求base
        try {
            val caller: Field =
                GetHotWordProtos.WordCardListReq::class.java.getDeclaredField("base")
            if (caller.get(req) == null && caller.getType()
                    .isAssignableFrom(CommonProtos.CommonRequest::class.java)
            ) {
                val manager: ClientInfoManager = ClientInfoManager.getInstance()
                val commonRequest: CommonProtos.CommonRequest = manager.getCommonProtos()
                if (!RunConfig.isUserLogin()) {
                    commonRequest.userId = ""
                }
                caller.set(req, commonRequest)
            }
        } catch (e: Exception) {}

        val builder =
            BlcPbRequest.Builder<Any>()
        builder.url(UrlAddresses.getUrlNonblocking("airmd"))
            .version("4.0")
            .method(NetRequest.RequestType.POST)
            .apiName("wordcardlist")
            .body(req)
            .listener(
                HotWordRequestListener(
                    this,
                    callbackWrapper,
                    "wordcardlist"
                )
            )

        val requestWrapper =
            builder.build()
        requestWrapper.setClientKey("time_out_5_sec")
        RequestManager.addRequest(requestWrapper)
        return requestWrapper
    }

    /**
     * Copies the card fields into a new HotWord. The rank is converted to Float for the rating, so
     * a rank of 4 becomes 4.0f.
     */
    fun toWordCard(card: GetHotWordProtos.WordCard): HotWord {
        val hotWordDetailData = HotWord()
        hotWordDetailData.name = card.hotword
        hotWordDetailData.content = card.desc
        hotWordDetailData.impl = card.impl
        hotWordDetailData.rating = card.rank.toFloat()
        hotWordDetailData.tip = card.tip
        return hotWordDetailData
    }

    /**
     * Converts the cards in array order into a list presized to the array length; every element
     * must be non-null, or the assertion throws.
     */
    fun toWordCards(cards: Array<GetHotWordProtos.WordCard?>): MutableList<HotWord> {
        val list: MutableList<HotWord> = ArrayList(cards.size)
        for (card in cards) {
            list.add(toWordCard(card!!))
        }
        return list
    }

    /**
     * Returns null only when retCode equals "000000". A missing base gives code 806, and any other
     * retCode is passed through with the server's desc: for example, retCode "100001" yields
     * ErrorInfo("100001", desc).
     */
    fun checkResponse(response: CommonProtos.CommonResponse?): ErrorInfo? {
        if (response == null) {
            return ErrorInfo(
                806.toString(),
                "响应内容base为空！"
            )
        }
        if (response.retCode != "000000") {
            return ErrorInfo(
                response.retCode,
                response.desc
            )
        }
        return null
    }

    companion object
}
