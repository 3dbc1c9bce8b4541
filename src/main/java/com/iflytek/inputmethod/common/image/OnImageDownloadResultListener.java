package com.iflytek.inputmethod.common.image;

/**
 * Told how an image download that ImageLoader runs ends: with the path of the saved file, or with
 * an error code.
 */
public interface OnImageDownloadResultListener {

    void onFinish(String url, String savePath);

    void onError(String url, int errorCode);
}
