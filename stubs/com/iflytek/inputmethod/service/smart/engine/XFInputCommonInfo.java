/*
 * Stand-in for the native decoding engine (generalcore): the client facts and cloud addresses
 * it is told. The stand-in keeps them and makes no cloud requests.
 */
package com.iflytek.inputmethod.service.smart.engine;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class XFInputCommonInfo {

    private static final Map<String, String> INFO = new ConcurrentHashMap<>();

    private XFInputCommonInfo() {
    }

    private static void put(String key, String value) {
        if (value == null) {
            INFO.remove(key);
        } else {
            INFO.put(key, value);
        }
    }

    public static void nativeSetSentenceAssociateCloudUrl(String url) {
        put("sentence_associate_url", url);
    }

    public static void nativeSetPinyinVoiceCloudUrl(String url) {
        put("pinyin_voice_url", url);
    }

    public static void nativeSetAppid(String appId) {
        put("appid", appId);
    }

    public static void nativeSetOsid(String osId) {
        put("osid", osId);
    }

    public static void nativeSetClientVersion(String version) {
        put("client_version", version);
    }

    public static void nativeSetUid(String uid) {
        put("uid", uid);
    }
}
