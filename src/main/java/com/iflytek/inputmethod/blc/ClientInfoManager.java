/*
 * Builds a protobuf CommonRequest header from the running application's package and version, the
 * platform release, ids read from AssistSettings, and the caller's scene and extras. One shared
 * instance hands out a new header on each call, so no state is kept between calls. Each header
 * gets its own random trace id and the current time in milliseconds. Null ids, scene, keys and
 * values are stored as empty strings.
 */
package com.iflytek.inputmethod.blc;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.iflytek.inputmethod.blc.pb.nano.CommonProtos;
import com.iflytek.inputmethod.common.util.AppUtil;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;

import java.util.Map;
import java.util.UUID;

/**
 * Builds the common request header that every business request carries: the package, its
 * version, the terminal and user ids, the call scene and extra entries.
 */
public final class ClientInfoManager {

    private static final ClientInfoManager INSTANCE = new ClientInfoManager();

    private ClientInfoManager() {
    }

    public static ClientInfoManager getInstance() {
        return INSTANCE;
    }

    /**
     * Same as passing no call scene and no extras.
     */
    public CommonProtos.CommonRequest getCommonProtos() {
        return getCommonProtos(null, null);
    }

    /**
     * A fresh header, or null before the application is up. callScene and extras may be null.
     */
    public CommonProtos.CommonRequest getCommonProtos(String callScene, Map<String, String> extras) {
        Application app = AppUtil.getApplication();
        if (app == null) {
            return null;
        }
        CommonProtos.CommonRequest request = new CommonProtos.CommonRequest();
        request.pkgName = app.getPackageName();
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            // A null versionName leaves the field at the message's default instead of assigning
            // null.
            if (info.versionName != null) {
                request.version = info.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // the version stays empty
        }
        request.osid = "Android " + Build.VERSION.RELEASE;
        request.uid = nonNull(AssistSettings.getTerminalUID());
        request.userId = nonNull(AssistSettings.getUserId());
        // Drawn again on every call, so headers built back to back carry different trace ids.
        request.traceId = UUID.randomUUID().toString();
        request.time = String.valueOf(System.currentTimeMillis());
        request.callScene = nonNull(callScene);
        // A null or empty map leaves extras unset; otherwise one Entry is made per pair, in the
        // map's iteration order. For example, {a=1, b=null} gives two entries, and the second has
        // the value "".
        if (extras != null && !extras.isEmpty()) {
            CommonProtos.Entry[] entries = new CommonProtos.Entry[extras.size()];
            int i = 0;
            for (Map.Entry<String, String> e : extras.entrySet()) {
                CommonProtos.Entry entry = new CommonProtos.Entry();
                entry.key = nonNull(e.getKey());
                entry.value = nonNull(e.getValue());
                entries[i++] = entry;
            }
            request.extras = entries;
        }
        return request;
    }

    /**
     * Maps null to "" so that no null is written into a string field of the request.
     */
    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
