/*
 * Stand-in for the maker's accessibility library (com.iflytek.libaccessibility), written from its
 * callers: tells whether the user switched the app's accessibility service on, and holds the flag
 * that a JPG/PNG picture is on its way to a chat app. The library's service (which pressed the
 * chat app's send button) is not rebuilt: the events it gets are ignored.
 */
package com.iflytek.libaccessibility.external;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;

public class FlyIMEAccessibilityService extends AccessibilityService {

    private static volatile boolean sSendJpgOrPng;

    public static void setSendJpgOrPng(boolean send) {
        sSendJpgOrPng = send;
    }

    /** Whether an enabled accessibility service of this app has the given class (simple) name. */
    public static boolean isAccessibilitySettingsOn(String serviceName, Context context) {
        if (context == null || TextUtils.isEmpty(serviceName)) {
            return false;
        }
        int enabled = Settings.Secure.getInt(context.getContentResolver(),
                Settings.Secure.ACCESSIBILITY_ENABLED, 0);
        if (enabled != 1) {
            return false;
        }
        String services = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (TextUtils.isEmpty(services)) {
            return false;
        }
        String prefix = context.getPackageName() + "/";
        for (String service : services.split(":")) {
            if (service.startsWith(prefix) && (service.endsWith("." + serviceName) || service.endsWith("/" + serviceName))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }
}
