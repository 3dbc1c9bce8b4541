/*
 * Builds a posting lookup for one resource and queues it on RequestManager, with the reply going
 * to the caller's RequestListener. The client's common protos become the request base, the
 * resource id and type are filled in, and the call is posted as protobuf to the topicservice
 * address.
 */
package com.iflytek.inputmethod.widget.skin

import com.iflytek.common.lib.net.request.NetRequest
import com.iflytek.inputmethod.blc.ClientInfoManager
import com.iflytek.inputmethod.blc.net.listener.RequestListener
import com.iflytek.inputmethod.blc.net.manager.RequestManager
import com.iflytek.inputmethod.blc.net.request.BlcPbRequest
import com.iflytek.inputmethod.blc.pb.nano.GetPostingInfoProtos
import com.iflytek.inputmethod.depend.config.settings.RunConfig
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses

class VideoPostsRequestHelper {

    /**
     * resId and resType are sent unchanged, with no check for empty values.
     */
    fun loadPostsInfoByResId(resId: String, resType: String, cbk: RequestListener<GetPostingInfoProtos.GetPostingByResIdResponse>) {
        val clientInfo = ClientInfoManager.getInstance()
        val request = clientInfo.commonProtos
        val baseRequest = GetPostingInfoProtos.GetPostingByResIdRequest()
        val builder = BlcPbRequest.Builder<GetPostingInfoProtos.GetPostingByResIdResponse>()
        baseRequest.base = request
        // A logged-out client sends an empty user id instead of the one held in the common protos.
        if (!RunConfig.isUserLogin()) {
            request.userId = ""
        }
        baseRequest.resid = resId
        baseRequest.restype = resType
        builder.url(UrlAddresses.getUrlNonblocking("topicservice"))
            .body(baseRequest)
            .apiName(API_GET_POSTING_BY_RESID)
            .version("4.0")
            .method(NetRequest.RequestType.POST)
            .callBackUi(false)
            .listener(cbk)
        RequestManager.addRequest(builder.build())
    }

    companion object {
        private const val API_GET_POSTING_BY_RESID = "getpostingbyresid"
        /**
         * Values for the resType argument, "1" for a skin and "2" for a font.
         */
        const val RES_TYPE_SKIN = "1"
        const val RES_TYPE_FONT = "2"
    }

}
