/*
 * Launches a payment activity, named by its class string, and turns its result into a true/false
 * payment outcome. Each of the four overloads follows the same steps: reject a null host, reject
 * when the user is not logged in, build an explicit intent carrying the URL plus the caller's
 * extras, then start it. Three overloads start it through StartActForResultUtils' helper and hand
 * the result to the given PayCallBack, or else to the host if it implements PayCallBack. The
 * Activity-with-requestCode overload leaves the result to the caller's onActivityResult. A false
 * return means nothing was started.
 */
package com.iflytek.inputmethod.widget.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.iflytek.inputmethod.common.util.AppUtil;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.widget.startactivity.StartActForResultUtils;

public class PayUtils {
    /**
     * Receives the outcome read from the payment activity's result, and is called only when that
     * activity finished with RESULT_OK and returned a result intent.
     */
    public interface PayCallBack {
        void payResult(boolean isPaySuccess);
    }

    /**
     * 启动移动MM支付的Activity
     */
    public static Boolean launchMmpPayActivityForResult(final AppCompatActivity activity, String invokeUrl, Bundle argumentsBundle, final PayCallBack payCallBack) {
        // A false return means no activity was started, either because the host is null here or
        // because the user is not logged in below; true only means the launch was handed off, not
        // that payment succeeded.
        if (activity == null) {
            return false;
        }

        //未登录
        if (!isLogin()) {
            return false;
        }

        Intent intent = new Intent();
        intent.setClassName(activity.getApplicationContext(), "com.iflytek.viafly.mmp.MmpPayActivity");
        intent.putExtra("url", invokeUrl);
        // These extras are added after the url extra, so a "url" key in argumentsBundle replaces
        // invokeUrl.
        intent.putExtras(argumentsBundle);
        // CLEAR_TOP together with SINGLE_TOP reuses a payment activity already on the back stack
        // instead of stacking a second instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The lambda captures activity and payCallBack and runs later, when the started activity
        // finishes.
        StartActForResultUtils.getFragment(activity).start(intent, data -> {
            // A cancelled payment, or one with no result intent, is dropped and neither callback
            // is called.
            if (data == null || data.getResultCode() != Activity.RESULT_OK || data.getResultData() == null) {
                return;
            }
            // If the extra is missing, the false default makes it count as a failed payment.
            boolean isPaySuccess = data.getResultData().getBooleanExtra("extra_pay_result", false);
            // An explicit callback takes priority over the host; if neither is present, the result
            // is discarded.
            if (payCallBack != null) {
                payCallBack.payResult(isPaySuccess);
            } else if (activity instanceof PayCallBack) {
                ((PayCallBack) activity).payResult(isPaySuccess);
            }
        });
        return true;
    }

    /**
     * 启动移动MM支付的Activity
     */
    public static boolean launchMmpPayActivityForResult(Fragment fragment, String invokeUrl, Bundle argumentsBundle, final PayCallBack payCallBack) {
        if (fragment == null) {
            return false;
        }

        //未登录
        if (!isLogin()) {
            return false;
        }

        Intent intent = new Intent();
        // The component's package comes from the application object rather than from the fragment.
        intent.setClassName(AppUtil.getApplication(), "com.iflytek.viafly.mmp.MmpPayActivity");
        intent.putExtra("url", invokeUrl);
        intent.putExtras(argumentsBundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Result handling matches the activity overload, with the fragment as the fallback
        // receiver.
        StartActForResultUtils.getFragment(fragment).start(intent, data -> {
            if (data == null || data.getResultCode() != Activity.RESULT_OK || data.getResultData() == null) {
                return;
            }
            boolean isPaySuccess = data.getResultData().getBooleanExtra("extra_pay_result", false);
            if (payCallBack != null) {
                payCallBack.payResult(isPaySuccess);
            } else if (fragment instanceof PayCallBack) {
                ((PayCallBack) fragment).payResult(isPaySuccess);
            }
        });
        return true;
    }

    /**
     * @Description: 启动移动MM支付的Activity
     *
     */
    public static boolean launchMmpPayActivityForResult(FragmentManager fragmentManager, String invokeUrl, Bundle argumentsBundle, final PayCallBack payCallBack) {
        if (fragmentManager == null) {
            return false;
        }

        //未登录
        if (!isLogin()) {
            return false;
        }

        Intent intent = new Intent();
        intent.setClassName(AppUtil.getApplication(), "com.iflytek.viafly.mmp.MmpPayActivity");
        intent.putExtra("url", invokeUrl);
        intent.putExtras(argumentsBundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The helper is obtained through the manager; result handling mirrors the other overloads.
        StartActForResultUtils.getFragment(fragmentManager).start(intent, data -> {
            if (data == null || data.getResultCode() != Activity.RESULT_OK || data.getResultData() == null) {
                return;
            }
            boolean isPaySuccess = data.getResultData().getBooleanExtra("extra_pay_result", false);
            if (payCallBack != null) {
                payCallBack.payResult(isPaySuccess);
            } else if (fragmentManager instanceof PayCallBack) {
                ((PayCallBack) fragmentManager).payResult(isPaySuccess);
            }
        });
        return true;
    }

    /**
     * @Description: 启动移动MM支付的Activity
     *
     */
    public static boolean launchMmpPayActivityForResult(Activity activity, String invokeUrl, int requestCode, Bundle argumentsBundle) {
        if (activity == null) {
            return false;
        }

        //未登录
        if (!isLogin()) {
            return false;
        }

        Intent intent = new Intent();
        intent.setClassName(activity.getApplicationContext(), "com.iflytek.viafly.mmp.MmpPayActivity");
        intent.putExtra("url", invokeUrl);
        intent.putExtras(argumentsBundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // No callback is used here; the result arrives in the activity's onActivityResult under
        // requestCode.
        activity.startActivityForResult(intent, requestCode);
        return true;
    }

    /**
     * Login gate shared by all four overloads.
     */
    private static boolean isLogin() {
        return RunConfig.isUserLogin();
    }
}
