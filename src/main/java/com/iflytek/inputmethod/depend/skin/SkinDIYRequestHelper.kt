/*
 * Requests the DIY skin details for a skin id through a POST protobuf call and turns the server's
 * return code into a (success, response, retCode) callback. The request body is built from the
 * client's common protos. The listener only reports successes whose request id matches the id that
 * RequestManager returned.
 */
package com.iflytek.inputmethod.depend.skin

import com.iflytek.common.lib.net.exception.FlyNetException
import com.iflytek.common.lib.net.request.NetRequest
import com.iflytek.inputmethod.blc.ClientInfoManager
import com.iflytek.inputmethod.blc.net.listener.RequestListener
import com.iflytek.inputmethod.blc.net.manager.RequestManager
import com.iflytek.inputmethod.blc.net.request.BlcPbRequest
import com.iflytek.inputmethod.blc.pb.nano.SkinDiyDetails
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses

object SkinDIYRequestHelper {

    /** skin diy api method. */
    private val API_NAME_GET_SKIN_INFO = "getSkinInfoApp"

    private val REQUEST_CODE_SUCCESS: String = "000000"

    private val REQUEST_CODE_CHECK_ERROR = "140002"

    /**no scheme  无法使用皮肤*/
    private val REQUEST_CODE_NOT_EXISTS = "140004"
    /**查找base64 中*/
    const val REQUEST_CODE_CHECK_ING = "140005"
    fun getSkinDiyDetails(skinId: String, result: (success: Boolean, response: SkinDiyDetails.Response?, retCode:String?) -> Unit) {
        // If commonProtos is null the whole function returns here, so no request is sent and
        // result is never invoked.
        val request = SkinDiyDetails.Request().apply {
            ClientInfoManager.getInstance().commonProtos?.let {
                this.base = it
                this.clientId = skinId
            } ?: return@getSkinDiyDetails
        }

        // Set from addRequest below, and onSuccess compares incoming ids against it to ignore
        // responses to other requests.
        var newRequestId = 0L
        val requestListener = object : RequestListener<SkinDiyDetails.Response> {
            override fun onSuccess(espons: SkinDiyDetails.Response?, requestId: Long) {
                if (newRequestId == requestId) {
                    if (espons != null){
                        // Mapping: 000000 gives (true, response), 140004 gives (true, null),
                        // 140002 gives (false, response), and 140005 or any other code gives
                        // (false, null). The retCode is passed through in every case.
                        if (espons.base.retCode == REQUEST_CODE_SUCCESS) {//成功 获取皮肤
                            result.invoke(true, espons, espons.base.retCode)
                        }else if (espons.base.retCode == REQUEST_CODE_NOT_EXISTS) {//140004 无法获取
                            result.invoke(true, null, espons.base.retCode)
                        }else if (espons.base.retCode == REQUEST_CODE_CHECK_ERROR) { // 已取，未使用过-140002
                            result.invoke(false, espons, espons.base.retCode)
                        }else if (espons.base.retCode == REQUEST_CODE_CHECK_ING) { // 已取，未使用过-140005
                            result.invoke(false, null, espons.base.retCode)
                        }else{
                            result.invoke(false, null, espons.base.retCode)
                        }
                    }else{
                        // A null response and a network error both report (false, null, ""), so
                        // callers cannot tell them apart by retCode.
                        result.invoke(false, null, "")
                    }
                }
            }

            // Unlike onSuccess, errors are reported without checking the request id.
            override fun onError(e: FlyNetException?, l: Long) {
                result.invoke(false, null, "")
            }

            override fun onComplete(requestId: Long) {
            }
        }
        val builder = BlcPbRequest.Builder<SkinDiyDetails.Response>().listener(requestListener).url(
            UrlAddresses.getUrlNonblocking("uploadskininfo")
        ).apiName(API_NAME_GET_SKIN_INFO).version("4.0").body(request).method(NetRequest.RequestType.POST)
        builder.build().cancel()
        newRequestId = RequestManager.addRequest(builder.build())
    }


}
