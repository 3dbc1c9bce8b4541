package com.iflytek.inputmethod.common.util;

import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the account sign-in flow (sign-in services are not rebuilt here): the request is
 * taken and no one gets signed in or bound.
 */
public final class LoginHelper {

    private LoginHelper() {
    }

    public static void loginOrBind(Context context, Bundle bundle) {
        // No sign-in service in this build: the user stays signed out.
    }
}
