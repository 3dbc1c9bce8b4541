package com.iflytek.inputmethod.common.image;

import android.graphics.Bitmap;

/**
 * Told how an image load that ImageLoader runs ends: with the bitmap, or with an error code.
 */
public interface OnImageLoadResultListener {

    void onFinish(String url, Bitmap bitmap);

    void onError(String url, int errorCode, Exception e);
}
