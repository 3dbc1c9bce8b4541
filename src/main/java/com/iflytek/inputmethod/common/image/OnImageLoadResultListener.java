package com.iflytek.inputmethod.common.image;

import android.graphics.Bitmap;

/**
 * Receives the bitmap of an image load, or the reason it failed.
 */
public interface OnImageLoadResultListener {

    void onFinish(String url, Bitmap bitmap);

    void onError(String url, int errorCode, Exception e);
}
