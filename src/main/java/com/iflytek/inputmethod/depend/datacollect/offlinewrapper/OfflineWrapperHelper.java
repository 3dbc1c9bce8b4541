package com.iflytek.inputmethod.depend.datacollect.offlinewrapper;

import android.content.Context;

/**
 * Hook for the offline log upload service, which runs in the assist process. That upload service
 * is a server of the maker and not part of this build, so nothing is started.
 */
public final class OfflineWrapperHelper {

    private OfflineWrapperHelper() {
    }

    public static void init(Context context, boolean isAssistProcess) {
    }
}
