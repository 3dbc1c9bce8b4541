/*
 * Requests material catalogue pages (backgrounds, keys, skins, fonts) as protobuf POSTs to one
 * material URL, and purchased-material info as a JSON POST. Each list method fills a request proto
 * with paging values and common client info. It attaches an adapter listener that checks the raw
 * response, converts it through MaterialDataParser, and forwards the result or an error to the
 * caller's listener. List requests are recorded in mRequestList before being handed to
 * RequestManager, so release() can cancel them later. The purchased-material request goes only to
 * RequestManager, so release() does not reach it.
 */
package com.iflytek.inputmethod.depend.skin.material

import android.content.Context
import android.text.TextUtils
import com.iflytek.common.lib.net.exception.FlyNetException
import com.iflytek.common.lib.net.request.NetRequest
import com.iflytek.inputmethod.blc.BlcUtils
import com.iflytek.inputmethod.blc.ClientInfoManager
import com.iflytek.inputmethod.blc.entity.FontItem
import com.iflytek.inputmethod.blc.entity.PurchasedMaterialInfo
import com.iflytek.inputmethod.blc.net.listener.RequestListener
import com.iflytek.inputmethod.blc.net.manager.RequestManager
import com.iflytek.inputmethod.blc.net.request.BaseBlcRequest
import com.iflytek.inputmethod.blc.net.request.BlcJsonRequest
import com.iflytek.inputmethod.blc.net.request.BlcPbRequest
import com.iflytek.inputmethod.blc.pb.nano.BackgroundListProtos
import com.iflytek.inputmethod.blc.pb.nano.GetBoughtFontList
import com.iflytek.inputmethod.blc.pb.nano.GetBoughtSkinListProtos
import com.iflytek.inputmethod.blc.pb.nano.GetKeyListProtos
import com.iflytek.inputmethod.common.purchase.PayCommonUtils
import com.iflytek.inputmethod.common.util.CollectionUtils
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses
import java.util.ArrayList

class MaterialRequestHelper {
    /**
     * Resolved once when the helper is built and shared by all four list requests.
     */
    private val mMaterialUrl: String = UrlAddresses.getUrlNonblocking("material")
    /**
     * Created on first use by addRequest. Nothing in this class removes entries, so it keeps every
     * list request this helper has sent.
     */
    private var mRequestList: MutableList<BaseBlcRequest<*>>? = null

    /**
     * Int paging arguments are widened to Long for the proto. This is the only list method that
     * also checks the response's retCode.
     */
    fun requestBackgroundList(
        type: Int, pageNo: Int, pageSize: Int, listener: RequestListener<List<MaterialListInfo>>
    ): BlcPbRequest<*> {
        val builder = BlcPbRequest.Builder<Any>()
        builder.url(mMaterialUrl).apiName("backgroundList").version("4.0")
        val requestEntity = BackgroundListProtos.BackgroundListReq()
        requestEntity.type = type.toLong()
        requestEntity.pageNo = pageNo.toLong()
        requestEntity.pageSize = pageSize.toLong()
        // Every list request carries the same common client block, built here with both arguments
        // null.
        requestEntity.base = ClientInfoManager.getInstance().getCommonProtos(
            null, null
        )
        builder.body(requestEntity).method(NetRequest.RequestType.POST)
            .listener(object : RequestListener<BackgroundListProtos.BackgroundListResp?> {
                override fun onSuccess(resp: BackgroundListProtos.BackgroundListResp?, requestId: Long) {
                    // "000000" marks a successful response
                    val protoResp = if (resp != null && resp.base.retCode == "000000") resp else null
                    // A missing response, a non-success retCode and a null list all reach the
                    // caller as the same FlyNetException with code 0.
                    if (protoResp != null && protoResp.list != null) {
                        val dataList = MaterialDataParser.convertBackgroundToMaterial(protoResp.list)
                        listener.onSuccess(dataList, requestId)
                    } else {
                        listener.onError(FlyNetException(0, "Error"), requestId)
                    }
                }

                override fun onError(e: FlyNetException, requestId: Long) {
                    listener.onError(e, requestId)
                }

                // Completion is not forwarded, so the caller's onComplete is not called through
                // this adapter.
                override fun onComplete(requestId: Long) {}
            })
        val request = builder.build()
        // The request is tracked locally before submission, so release() can cancel it even while
        // it is still pending.
        addRequest(request as BaseBlcRequest<*>)
        RequestManager.addRequest(request as BaseBlcRequest<*>)
        return request
    }

    /**
     * Same flow as requestBackgroundList, but only a null response or null info counts as failure;
     * retCode is not checked.
     */
    fun requestKeyList(
        type: Int, pageNo: Int, pageSize: Int, listener: RequestListener<List<MaterialListInfo>>
    ): BlcPbRequest<*> {
        val builder = BlcPbRequest.Builder<Any>()
        builder.url(mMaterialUrl).apiName("keyList").version("4.0")
        val requestEntity = GetKeyListProtos.KeysListRequest()
        requestEntity.type = type.toLong()
        requestEntity.pageNo = pageNo.toLong()
        requestEntity.pageSize = pageSize.toLong()
        requestEntity.base = ClientInfoManager.getInstance().getCommonProtos(
            null, null
        )
        builder.body(requestEntity).method(NetRequest.RequestType.POST)
            .listener(object : RequestListener<GetKeyListProtos.KeysListResponse?> {
                override fun onSuccess(resp: GetKeyListProtos.KeysListResponse?, requestId: Long) {
                    // The key data is read from the info field, not list.
                    if (resp != null && resp.info != null) {
                        val dataList = MaterialDataParser.convertKeyToMaterial(resp.info)
                        listener.onSuccess(dataList, requestId)
                    } else {
                        listener.onError(FlyNetException(0, "Error"), requestId)
                    }
                }

                override fun onError(e: FlyNetException, requestId: Long) {
                    listener.onError(e, requestId)
                }

                override fun onComplete(requestId: Long) {}
            })
        val request = builder.build()
        addRequest(request as BaseBlcRequest<*>)
        RequestManager.addRequest(request as BaseBlcRequest<*>)
        return request
    }

    /**
     * Takes no type argument, so the proto's type field is left unset. The request goes to the
     * themeSkinList API.
     */
    fun requestSkinList(
        pageNo: Int, pageSize: Int, listener: RequestListener<List<MaterialListInfo>>
    ): BlcPbRequest<*> {
        val builder = BlcPbRequest.Builder<Any>()
        builder.url(mMaterialUrl).apiName("themeSkinList").version("4.0")
        val requestEntity = GetBoughtSkinListProtos.ThemeSkinListRequest()
        requestEntity.pageNo = pageNo.toLong()
        requestEntity.pageSize = pageSize.toLong()
        requestEntity.base = ClientInfoManager.getInstance().getCommonProtos(
            null, null
        )
        builder.body(requestEntity).method(NetRequest.RequestType.POST)
            .listener(object : RequestListener<GetBoughtSkinListProtos.ThemeSkinListResponse?> {
                override fun onSuccess(resp: GetBoughtSkinListProtos.ThemeSkinListResponse?, requestId: Long) {
                    if (resp != null && resp.info != null) {
                        val dataList = MaterialDataParser.convertSkinToMaterial(resp.info)
                        listener.onSuccess(dataList, requestId)
                    } else {
                        listener.onError(FlyNetException(0, "Error"), requestId)
                    }
                }

                override fun onError(e: FlyNetException, requestId: Long) {
                    listener.onError(e, requestId)
                }

                override fun onComplete(requestId: Long) {}
            })
        val request = builder.build()
        addRequest(request as BaseBlcRequest<*>)
        RequestManager.addRequest(request as BaseBlcRequest<*>)
        return request
    }

    /**
     * Uses the ThemeSkinListRequest message from GetBoughtFontList. The result is a list of
     * FontItem, not MaterialListInfo.
     */
    fun requestFontList(
        type: Int, pageNo: Int, pageSize: Int, listener: RequestListener<List<FontItem>>
    ): BlcPbRequest<*> {
        val builder = BlcPbRequest.Builder<Any>()
        builder.url(mMaterialUrl).apiName("fontInfoList").version("4.0")
        val requestEntity = GetBoughtFontList.ThemeSkinListRequest()
        requestEntity.type = type.toLong()
        requestEntity.pageNo = pageNo.toLong()
        requestEntity.pageSize = pageSize.toLong()
        requestEntity.base = ClientInfoManager.getInstance().getCommonProtos(
            null, null
        )
        builder.body(requestEntity).method(NetRequest.RequestType.POST)
            .listener(object : RequestListener<GetBoughtFontList.FontInfoListResp?> {
                override fun onSuccess(resp: GetBoughtFontList.FontInfoListResp?, requestId: Long) {
                    // Only a null response or null list is treated as failure; retCode is not
                    // checked here.
                    if (resp != null && resp.list != null) {
                        val dataList = MaterialDataParser.convertFontToItem(resp.list)
                        listener.onSuccess(dataList, requestId)
                    } else {
                        listener.onError(FlyNetException(0, "Error"), requestId)
                    }
                }

                override fun onError(e: FlyNetException, requestId: Long) {
                    listener.onError(e, requestId)
                }

                // This is the only list adapter that passes completion on to the caller.
                override fun onComplete(requestId: Long) {
                    listener.onComplete(requestId)
                }
            })
        val request = builder.build()
        addRequest(request as BaseBlcRequest<*>)
        RequestManager.addRequest(request as BaseBlcRequest<*>)
        return request
    }

    /**
     * Both this method and release() lock the list object itself, so adds and the cancel loop do
     * not interleave.
     */
    private fun addRequest(request: BaseBlcRequest<*>) {
        if (mRequestList == null) {
            mRequestList = ArrayList<BaseBlcRequest<*>>()
        }
        synchronized(mRequestList!!) {
            mRequestList!!.add(request)
        }
    }

    fun release() {
        // Returns before the first list request has been made, when there is nothing to cancel.
        if (CollectionUtils.isEmpty(mRequestList)) return
        synchronized(mRequestList!!) {
            for (request in mRequestList!!) {
                // Already-cancelled requests are skipped. The list is not cleared, so a later call
                // walks the same entries again.
                if (request != null && !request.isCanceled) {
                    request.cancel()
                }
            }
        }
    }

    /**
     * Material type 1 selects the stored "background" purchase JSON, and any other type selects
     * "keys". For example, type 2 reads "keys".
     */
    fun getPurchasedMaterial(
        materialListInfo: MaterialListInfo, materialDataListener: RequestListener<PurchasedMaterialInfo>?, context: Context
    ): BaseBlcRequest<*>? {
        val canPurchase = PayCommonUtils.getPurchasedJsonValue(
            context,
            if (materialListInfo.type == 1) "background" else "keys"
        )
        // When no purchase JSON is stored, nothing is sent, null is returned and the listener is
        // never called.
        if (TextUtils.isEmpty(canPurchase)) {
            return null
        }
        val builder = BlcJsonRequest.Builder<Any>()
        // The caller's listener is attached directly with no adapter, so it receives the raw
        // result and may be null. Operation 205 picks both the URL and the operation type, cmd is
        // empty, and the stored JSON string is the body.
        builder.listener(materialDataListener)
            .url(BlcUtils.getUrl(205)).version("1.0")
            .cmd("").operionType(205).body(canPurchase)
            .method(NetRequest.RequestType.POST)
        val request = builder.build()
        // Not added to mRequestList, so release() leaves this request running.
        RequestManager.addRequest(request as BaseBlcRequest<*>)
        return request
    }

    companion object {
        const val TAG = "MaterialRequestHelper"
        /**
         * Value 1 is the type that getPurchasedMaterial maps to the background purchase data.
         */
        const val REQUEST_MATERIAL_TYPE_1 = 1
        const val REQUEST_MATERIAL_TYPE_2 = 2
        const val REQUEST_MATERIAL_TYPE_3 = 3
    }
}
