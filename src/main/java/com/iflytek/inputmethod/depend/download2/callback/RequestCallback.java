package com.iflytek.inputmethod.depend.download2.callback;

/**
 * Tells whether a download command (start, stop, remove...) was carried out.
 */
public interface RequestCallback {

    void onResult(boolean isSuccess);
}
