/*
 * Handles the network callback for a recommendation request. It checks the response, converts the
 * main commodity and each recommended item through convertDsInfo, and reports either the converted
 * goods or a failure code to the request's response listener. Success needs at least one converted
 * entry. Network errors pass the exception's code and message straight through.
 */
package app;

import com.iflytek.common.lib.net.exception.FlyNetException;
import com.iflytek.inputmethod.blc.net.listener.RequestListener;
import com.iflytek.inputmethod.blc.pb.search.nano.DiscountBuy;
import com.iflytek.inputmethod.depend.ad.DsInfo;
import com.iflytek.inputmethod.depend.ad.RmdDsRequest;

import java.util.ArrayList;
import java.util.List;

public class DsRecommendListener implements RequestListener {

    final RmdDsRequest requestManager;

    public DsRecommendListener(RmdDsRequest request) {
        requestManager = request;
    }

    @Override
    public void onSuccess(Object o, long l) {
        handleResponse((DiscountBuy.DiscountBuyRmdResp) o, l);
    }

    public void handleResponse(DiscountBuy.DiscountBuyRmdResp rmdResp, long l) {
        // A null response, a missing base or any retCode other than "000000" ends with failure
        // code 714 and no message.
        if (rmdResp == null || rmdResp.base == null || !"000000".equals(rmdResp.base.retCode)) {
            requestManager.mResponseListener.onFailure(714, null);
            return;
        }
        DsInfo mainGoods = requestManager.convertDsInfo(rmdResp.commodity);
        List<DsInfo> recommendGoods = null;
        if (rmdResp.items != null && rmdResp.items.length != 0) {
            recommendGoods = new ArrayList<>(rmdResp.items.length);
            for (DiscountBuy.Iteminfo item: rmdResp.items
            ) {
                // Items that convert to null are skipped, so the list may end up empty.
                DsInfo other = requestManager.convertDsInfo(item);
                if (other != null) {
                    recommendGoods.add(other);
                }
            }
        }
        // Example: a null commodity with three items that all convert to null leaves an empty
        // list, so this reports failure 713.
        if (mainGoods != null || (recommendGoods != null && !recommendGoods.isEmpty())) {
            requestManager.mResponseListener.onSuccess(mainGoods, recommendGoods);
            return;
        }
        requestManager.mResponseListener.onFailure(713, "resp msg is empty");
    }

    @Override
    public void onError(FlyNetException e, long l) {
        requestManager.mResponseListener.onFailure(e.code, e.msg);
    }

    @Override
    public void onComplete(long l) {

    }
}
