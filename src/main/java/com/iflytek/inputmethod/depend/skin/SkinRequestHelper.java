/*
 * getThemeDetail builds a protobuf SkinRequest from the common client info and the theme id, and
 * posts it to the "operationblc" address as api "getSkin", version 1.0. The listener receives the
 * parsed SkinResponse or the failure through RequestManager.
 */
package com.iflytek.inputmethod.depend.skin;

import com.iflytek.common.lib.net.request.NetRequest;
import com.iflytek.inputmethod.blc.ClientInfoManager;
import com.iflytek.inputmethod.blc.net.listener.RequestListener;
import com.iflytek.inputmethod.blc.net.manager.RequestManager;
import com.iflytek.inputmethod.blc.net.request.BaseBlcRequest;
import com.iflytek.inputmethod.blc.net.request.BlcPbRequest;
import com.iflytek.inputmethod.blc.pb.nano.GetSkinProtos;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;

/**
 * Sends the skin interface's requests.
 */
public class SkinRequestHelper {

    /** Asks for the detail of the skin with this id; the request is returned so it can be cancelled. */
    public BaseBlcRequest<?> getThemeDetail(String themeId, RequestListener<GetSkinProtos.SkinResponse> listener) {
        GetSkinProtos.SkinRequest request = new GetSkinProtos.SkinRequest();
        request.base = ClientInfoManager.getInstance().getCommonProtos();
        // A null id is sent as an empty string, so the body always carries an id field.
        request.id = themeId == null ? "" : themeId;
        BlcPbRequest.Builder<GetSkinProtos.SkinResponse> builder = new BlcPbRequest.Builder<>();
        builder.url(UrlAddresses.getUrlNonblocking("operationblc")).apiName("getSkin").version("1.0")
                .body(request).method(NetRequest.RequestType.POST).listener(listener);
        BaseBlcRequest<?> blcRequest = builder.build();
        // The request is queued before it is returned, so the caller's handle is already live and
        // can be cancelled.
        RequestManager.addRequest(blcRequest);
        return blcRequest;
    }
}
