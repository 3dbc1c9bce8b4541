package com.iflytek.inputmethod.depend.ab.bz;

import android.text.TextUtils;

import com.iflytek.inputmethod.depend.ab.AbTestManager;

/**
 * Ad experiments of the A/B test plan: the plan's group "block_ad_blc" names the config switches
 * (value "1") that the device's experiment turns off.
 */
public final class AdAbTestHelper {

    private static final String GROUP_BLOCK_AD_BLC = "block_ad_blc";

    private AdAbTestHelper() {
    }

    public static boolean isBlockAdForBlc(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        return TextUtils.equals(AbTestManager.getInstance().getAbTestPlanInfo(GROUP_BLOCK_AD_BLC, key), "1");
    }
}
