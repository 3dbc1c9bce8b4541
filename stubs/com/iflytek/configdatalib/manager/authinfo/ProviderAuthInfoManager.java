/*
 * Stand-in for the maker's config data library (com.iflytek.configdatalib): it keeps the list of
 * preferences files (channel key, file, mode) that back the config channels, as the host hands it
 * over at start. Other processes reach those files through the library's provider, which is not
 * rebuilt here.
 */
package com.iflytek.configdatalib.manager.authinfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ProviderAuthInfoManager {

    private static volatile List<?> sDelegateSpList = Collections.emptyList();

    private ProviderAuthInfoManager() {
    }

    public static void setDelegateSpList(List<?> delegateSpList) {
        sDelegateSpList = Collections.unmodifiableList(new ArrayList<Object>(delegateSpList));
    }
}
