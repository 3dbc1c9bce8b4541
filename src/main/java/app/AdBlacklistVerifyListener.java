/*
 * Handles the reply to a user verification request: a successful reply is cast to a verify
 * response and, when its verify value is the string "1", the ad blacklist flag in the run config
 * is set to true. Errors and completion are ignored.
 */
package app;

import android.text.TextUtils;

import com.iflytek.common.lib.net.exception.FlyNetException;
import com.iflytek.inputmethod.blc.net.listener.RequestListener;
import com.iflytek.inputmethod.blc.pb.nano.UserVerifyProtos;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;

/**
 * 广告黑名单用户校验回调监听器
 *
 */
class AdBlacklistVerifyListener implements RequestListener {

    final AssistHandler manager;

    AdBlacklistVerifyListener(AssistHandler manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(Object object, long callTime) {
        UserVerifyProtos.VerifyResponse response = (UserVerifyProtos.VerifyResponse) object;
        applyVerifyResult(response, callTime);
    }

    public void applyVerifyResult(UserVerifyProtos.VerifyResponse response, long callTime) {
        // Any other value, or a null response, leaves the flag as it was; this listener only sets
        // it and never clears it.
        if (response != null && TextUtils.equals("1", response.verifyValue)) {
            RunConfig.setBoolean("key_app_ad_black_list", true);
        }
    }

    @Override
    public void onError(FlyNetException e, long callTime) {
    }

    @Override
    public void onComplete(long callTime) {
    }
}
