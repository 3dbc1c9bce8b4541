/*
 * Stand-in for the maker's network-state helper (com.iflytek.common.util.system), written from
 * its callers: asks Android's ConnectivityManager whether a network is up and of which kind.
 */
package com.iflytek.common.util.system;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {

    private NetworkUtils() {
    }

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return null;
        }
        try {
            return cm.getActiveNetworkInfo();
        } catch (SecurityException e) {
            return null;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** True when the connected network is Wi-Fi. */
    public static boolean isWifiNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** True when the connected network is mobile data. */
    public static boolean isDataNetWorkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /** The kind of network the device is on. */
    public enum NetWorkState {
        stateNotConnect, stateWIFI, stateMobile
    }

    /** Which kind of network is connected now. */
    public static NetWorkState getNetWorkState(Context context) {
        if (isWifiNetworkType(context)) {
            return NetWorkState.stateWIFI;
        }
        return isNetworkAvailable(context) ? NetWorkState.stateMobile : NetWorkState.stateNotConnect;
    }
}
