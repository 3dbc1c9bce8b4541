package com.iflytek.inputmethod.common.image;

/**
 * The outcome of downloading an image: the url and the local path of the file, or the url and an
 * error code.
 */
public interface OnImageDownloadResultListener {

    void onFinish(String url, String path);

    void onError(String url, int errorCode);
}
