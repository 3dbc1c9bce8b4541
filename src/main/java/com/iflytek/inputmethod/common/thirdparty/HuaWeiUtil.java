package com.iflytek.inputmethod.common.thirdparty;

import android.os.Build;

/**
 * Tells Huawei devices that need their own screen handling.
 */
public class HuaWeiUtil {

    /** Huawei Mate 30 Pro models are named LIO-xxx. */
    private static final String MATE_30_PRO_MODEL_PREFIX = "LIO-";

    /** True on a Huawei Mate 30 Pro itself (by maker and model, not by a look-alike name). */
    public static boolean isRealMate30Pro() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)
                && Build.MODEL != null && Build.MODEL.toUpperCase().startsWith(MATE_30_PRO_MODEL_PREFIX);
    }
}
