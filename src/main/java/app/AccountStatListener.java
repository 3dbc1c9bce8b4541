/*
 * Handles the account statistics network response. The protobuf is turned into an AccountStatInfo
 * through PbResultHelper and passed to the manager's result listener. A success reports code 0
 * with the info; an error reports the exception code with null data. Both tag the result with 141,
 * which separates these results from the banner listener's 142, and onComplete only logs.
 */
package app;

import com.iflytek.common.lib.net.exception.FlyNetException;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.blc.PbResultHelper;
import com.iflytek.inputmethod.blc.entity.AccountStatInfo;
import com.iflytek.inputmethod.blc.net.listener.RequestListener;
import com.iflytek.inputmethod.blc.pb.nano.AccountStatProtos;
import com.iflytek.inputmethod.depend.account.AccountStatAndBannerReqManager;

public class AccountStatListener implements RequestListener {

    final AccountStatAndBannerReqManager reqManager;

    public AccountStatListener(AccountStatAndBannerReqManager reqManager) {
        this.reqManager = reqManager;
    }

    @Override
    public void onSuccess(Object data, long acode) {
        // The cast assumes the request behind this listener delivers an
        // AccountStatProtos.AccountResponse; any other type throws ClassCastException here.
        handleAccountStat((AccountStatProtos.AccountResponse) data, acode);
    }

    /**
     * 处理账号统计接口接收到服务器返回的数据
     */
    public void handleAccountStat(AccountStatProtos.AccountResponse pbData, long acode) {
        AccountStatInfo accountStatInfo = PbResultHelper.getAccountStatInfo(pbData);
        if (Logging.isDebugLogging()) {
            Logging.d("AccountStatAndBannerReqManager", "mAccountStatListener success: accountStatInfo = " + accountStatInfo);
        }
        // The listener is read from the manager on every call; when it is null the parsed
        // statistics are dropped without notice.
        if (reqManager.mResultListener != null) {
            reqManager.mResultListener.onResult(0, accountStatInfo, acode,
                    141);
        }
    }

    @Override
    public void onError(FlyNetException exception, long acode) {
        if (Logging.isDebugLogging()) {
            Logging.d("AccountStatAndBannerReqManager", "mAccountStatListener error: code = "
                    + exception.code + ", msg = " + exception.msg);
        }
        //请求账号统计信息服务器响应错误
        if (reqManager.mResultListener != null) {
            // Errors go to the same listener with null data, so receivers tell failure apart by
            // the non-zero code.
            reqManager
                    .mResultListener
                    .onResult(exception.code, null, acode, 141);
        }
    }

    @Override
    public void onComplete(long acode) {
        if (Logging.isDebugLogging()) {
            Logging.d("AccountStatAndBannerReqManager", "mAccountStatListener complete !!!");
        }
    }

}
