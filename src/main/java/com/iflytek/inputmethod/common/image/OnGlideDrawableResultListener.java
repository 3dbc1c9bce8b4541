package com.iflytek.inputmethod.common.image;

import android.graphics.drawable.Drawable;

/**
 * Receives the drawable (a GIF included) of an image load through Glide, or the error code.
 */
public interface OnGlideDrawableResultListener {

    void onFinish(String url, Drawable drawable);

    void onError(String url, int errorCode);
}
