package com.iflytek.inputmethod.blc;

import com.iflytek.common.lib.net.request.NetRequest;
import com.iflytek.inputmethod.blc.entity.NetExpressionInfo;
import com.iflytek.inputmethod.blc.entity.NetExpressionInfoItem;
import com.iflytek.inputmethod.blc.net.listener.RequestListener;
import com.iflytek.inputmethod.blc.net.request.BlcPbRequest;
import com.iflytek.inputmethod.blc.pb.nano.GetDoutuProtos;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;

/**
 * Builds the meme (doutu) page requests of the operation server and turns their answers into
 * entities.
 */
public final class ExpressionRequestManager {

    private ExpressionRequestManager() {
    }

    /**
     * A request for the page of memes after moreId (the resId of the last one shown, null for the
     * first page); the caller queues it with RequestManager.
     */
    public static BlcPbRequest<GetDoutuProtos.SimpleExpCtgResponse> getDoutus(String cmd, String moreId, String size,
            RequestListener<GetDoutuProtos.SimpleExpCtgResponse> listener) {
        GetDoutuProtos.SimpleExpCtgRequest request = new GetDoutuProtos.SimpleExpCtgRequest();
        request.base = ClientInfoManager.getInstance().getCommonProtos(null, null);
        request.moreId = moreId == null ? "" : moreId;
        request.size = size == null ? "" : size;
        return new BlcPbRequest.Builder<GetDoutuProtos.SimpleExpCtgResponse>()
                .listener(listener)
                .url(UrlAddresses.getUrlNonblocking("operationblc"))
                .version("3.0")
                .cmd(cmd)
                .body(request)
                .method(NetRequest.RequestType.POST)
                .build();
    }

    /**
     * The page's memes, or null when the answer is missing or not a success ("000000"). Pictures
     * without a resId or a link are left out.
     */
    public static NetExpressionInfo getDoutuBean(GetDoutuProtos.SimpleExpCtgResponse response) {
        if (response == null || response.base == null || !"000000".equals(response.base.retCode)) {
            return null;
        }
        NetExpressionInfo info = new NetExpressionInfo();
        info.mHasMore = response.hasMore;
        for (GetDoutuProtos.SimpleExpItem item : response.items) {
            if (item == null || item.resId.isEmpty() || item.linkUrl.isEmpty()) {
                continue;
            }
            NetExpressionInfoItem entry = new NetExpressionInfoItem();
            entry.mResId = item.resId;
            entry.mType = item.type;
            entry.mLinkUrl = item.linkUrl;
            info.mNetExpressionInfoItems.add(entry);
        }
        return info;
    }
}
