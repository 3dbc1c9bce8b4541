package com.iflytek.inputmethod.depend.datacollect.eagleeye;

import android.content.Context;

import com.iflytek.eagleeye.EagleEye;

/**
 * Starts the network monitor (EagleEye) for this process with its default configuration.
 */
public final class EagleEyeWrapper {

    private EagleEyeWrapper() {
    }

    public static void init(Context context) {
        EagleEye.init(context, null);
    }
}
