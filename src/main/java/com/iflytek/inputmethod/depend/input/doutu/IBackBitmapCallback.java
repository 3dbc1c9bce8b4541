package com.iflytek.inputmethod.depend.input.doutu;

import android.graphics.Bitmap;

/**
 * Receives a bitmap loaded in the background.
 */
public interface IBackBitmapCallback {

    void returnBitMap(Bitmap bitmap);
}
