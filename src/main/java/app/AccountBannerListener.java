/*
 * Handles the account banner network response. The protobuf is turned into an AccountBannerInfo
 * through PbResultHelper and passed to the manager's result listener. A success reports code 0
 * with the info; an error reports the exception code with null data. Both tag the result with 142
 * and pass acode through unchanged, and onComplete only logs.
 */
package app;

import com.iflytek.common.lib.net.exception.FlyNetException;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.blc.PbResultHelper;
import com.iflytek.inputmethod.blc.entity.AccountBannerInfo;
import com.iflytek.inputmethod.blc.net.listener.RequestListener;
import com.iflytek.inputmethod.blc.pb.nano.BannerProtos;
import com.iflytek.inputmethod.depend.account.AccountStatAndBannerReqManager;

public class AccountBannerListener implements RequestListener {

    final AccountStatAndBannerReqManager reqManager;

    public AccountBannerListener(AccountStatAndBannerReqManager reqManager) {
        this.reqManager = reqManager;
    }

    @Override
    public void onSuccess(Object data, long acode) {
        // The cast assumes the request behind this listener delivers a
        // BannerProtos.BannerResponse; any other type throws ClassCastException here.
        handleAccountBanner((BannerProtos.BannerResponse) data, acode);
    }

    /**
     * 处理账号广告条接口接收到服务器返回的数据
     */
    public void handleAccountBanner(BannerProtos.BannerResponse pbData, long acode) {
        AccountBannerInfo accountBannerInfo = PbResultHelper.getAccountBannerInfo(pbData);
        if (Logging.isDebugLogging()) {
            Logging.d("AccountStatAndBannerReqManager", "mAccountBannerListener success: accountBannerInfo = " + accountBannerInfo);
        }
        // The listener is read from the manager on every call, so one set or cleared later is
        // honored; when it is null the parsed result is dropped.
        if (reqManager.mResultListener != null) {
            reqManager.mResultListener
                    .onResult(0, accountBannerInfo, acode, 142);
        }
    }

    @Override
    public void onError(FlyNetException exception, long acode) {
        if (Logging.isDebugLogging()) {
            Logging.d("AccountStatAndBannerReqManager", "mAccountBannerListener error: code = "
                    + exception.code + ", msg = " + exception.msg);
        }
        //请求账号广告栏信息服务器响应错误
        if (reqManager.mResultListener != null) {
            // Errors go to the same listener with null data, so receivers tell failure apart by
            // the non-zero code rather than by a separate callback.
            reqManager
                    .mResultListener
                    .onResult(exception.code, null, acode, 142);
        }
    }

    @Override
    public void onComplete(long acode) {
        if (Logging.isDebugLogging()) {
            Logging.d("AccountStatAndBannerReqManager", "mAccountBannerListener complete !!!");
        }
    }
}
