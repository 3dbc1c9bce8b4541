package com.iflytek.inputmethod.smart.api.interfaces;

/** Hears the outcome of checking an unpacked engine resource: 0 on success, its path, md5 and version. */
public interface ICheckerListener {

    void onResult(int result, String path, String md5, int majorVersion, int minorVersion);
}
